/*
 * Sends the request's post id, comment UUID and text to updateComment on the thunk's comments API.
 */
package app.state2

import com.welnenia.apiClient.models.CommentInput

suspend fun addCommentThunkRun(thunk: PostCommentThunk, request: AddCommentRequest) =
    thunk.commentsApi.updateComment(
        request.postId,
        request.commentUuid,
        CommentInput(request.comment),
    )
