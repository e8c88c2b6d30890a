/*
 * Notification that the profile theirProfileId followed the current user.
 */
package app.state2

import kotlinx.parcelize.Parcelize

@Parcelize
data class FollowedYou(
    val theirProfileId: String,
) : BaseNotification()
