/*
 * Posts a comment on the view model's post. The text is wrapped in an AddCommentRequest, and
 * createCallState runs addCommentThunkRun against postsStore with CommentCreatedHandler as side
 * effect. The resulting Resource states are collected.
 */
package app.comments.ui

import app.state2.AddCommentRequest
import app.state2.addCommentThunkRun
import app.state2.CommentCreatedHandler
import app.ui.common.Resource
import app.ui.common.createCallState
import app.ui.toast.toastOnError
import com.welnenia.apiClient.models.CommentPublic
import com.welnenia.ui.comments.CommentsViewModel
import kotlinx.coroutines.flow.FlowCollector

class SendCommentAction(
    private val viewModel: CommentsViewModel,
    private val text: String,
) {
    suspend operator fun invoke() {
        // One request object feeds both the call and CommentCreatedHandler, so both see the same
        // text and post id.
        val request = AddCommentRequest(text, viewModel.postId)
        createCallState(
            call = { addCommentThunkRun(viewModel.postsStore, request) },
            sideEffect = CommentCreatedHandler(viewModel.postsStore, request)
        ).collect(SendCommentCollector(viewModel))
    }

    private class SendCommentCollector(
        private val viewModel: CommentsViewModel
    ) : FlowCollector<Resource<CommentPublic>> {
        /**
         * Each state goes to toastOnError, and refreshing is true only while the state is
         * Resource.Empty.
         */
        override suspend fun emit(value: Resource<CommentPublic>) {
            value.toastOnError(viewModel.application)
            viewModel.mutableRefreshing.value = value is Resource.Empty
            // Only on Fetched is the mention query reset to empty and the created comment's uuid
            // sent on commentsChannel.
            if (value is Resource.Fetched) {
                viewModel.mentionCompletion.updateQuery("")
                viewModel.commentsChannel.send(value.data.uuid)
            }
        }
    }
}
