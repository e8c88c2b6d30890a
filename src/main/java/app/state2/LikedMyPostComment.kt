package app.state2

import kotlinx.parcelize.Parcelize

/**
 * Someone liked the user's comment on a post.
 */
@Parcelize
data class LikedMyPostComment(
    override val postId: String,
) : BaseNotification(), PostTarget
