/*
 * Network step of a deletion: run passes only command.commentUUID to the thunk's CommentApi and
 * returns its NetworkResponse as is.
 */
package app.comments.ui

import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError

class DeleteCommentRunner(
    private val thunk: DeleteCommentThunk,
    private val command: DeleteCommentCommand,
) {
    suspend fun run(): NetworkResponse<Unit, ApiError> {
        return this.thunk.api.deleteComment(command.commentUUID)
    }
}
