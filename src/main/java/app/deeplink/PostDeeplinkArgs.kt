package app.deeplink

import app.state2.Identifiers.PostId

/**
 * Arguments for handling deep links to posts.
 */
data class PostDeeplinkArgs(
    val postId: PostId,
    val code: String?,
)
