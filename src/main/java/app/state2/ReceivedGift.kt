/*
 * Gift notification, tied to a post through PostTarget's postId.
 */
package app.state2

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReceivedGift(
    override val postId: String
): BaseNotification(), PostTarget
