/*
 * Deletes a comment through createCallState. DeleteCommentRunner supplies the network call and
 * DeleteCommentCallback the side effect, both built from the view model's deleteCommentThunk and
 * the same command. The resulting Resource states are then collected into the view model.
 */
package app.comments.ui

import app.ui.common.Resource
import app.ui.common.createCallState
import app.ui.toast.toastOnError
import com.welnenia.ui.comments.CommentsViewModel
import kotlinx.coroutines.flow.FlowCollector

class RemoveCommentAction(
    private val viewModel: CommentsViewModel,
    private val command: DeleteCommentCommand,
) {
    suspend operator fun invoke() {
        createCallState(
            call = DeleteCommentRunner(viewModel.deleteCommentThunk, command)::run,
            sideEffect = DeleteCommentCallback(viewModel.deleteCommentThunk, command)
        ).collect(RemoveCommentCollector(viewModel))
    }

    private class RemoveCommentCollector(
        private val viewModel: CommentsViewModel,
    ) : FlowCollector<Resource<Unit>> {
        /**
         * Each state goes to toastOnError, and refreshing stays true only while the state is
         * Resource.Empty.
         */
        override suspend fun emit(value: Resource<Unit>) {
            value.toastOnError(viewModel.application)
            viewModel.mutableRefreshing.value = value is Resource.Empty
        }
    }
}
