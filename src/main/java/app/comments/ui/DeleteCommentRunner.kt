package app.comments.ui

class DeleteCommentRunner(
    private val thunk: DeleteCommentThunk,
    private val command: DeleteCommentCommand,
) {
    suspend fun run() {
        // Only the comment UUID is sent; postId is not used here.
        return this.thunk.api.deleteComment(command.commentUUID)
    }
}
