package app.deeplink

import app.state2.EntityId.PostId

/**
 * Arguments for handling deep links to posts.
 */
data class PostDeeplinkArgs(
    val postId: PostId,
    val code: String?,
)
