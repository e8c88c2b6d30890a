package app.comments.ui

import app.state2.PostsState

/**
 * Only commentUUID reaches the API; postId travels with the command to the store dispatch.
 */
data class DeleteCommentCommand(
    val commentUUID: String,
    val postId: PostsState.PostId,
)
