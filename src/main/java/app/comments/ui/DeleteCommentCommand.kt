/*
 * Names one comment to delete by UUID, with its post.
 */
package app.comments.ui

import app.state2.EntityId

data class DeleteCommentCommand(
    val commentUUID: String,
    val postId: EntityId.PostId,
)
