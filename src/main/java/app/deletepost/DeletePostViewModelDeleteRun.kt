/*
 * Builds a cold flow around DeletePostThunkRun using the view model's deleter, then collects it.
 * Each emitted Resource is written into deleteStateData, so the view model's delete state moves
 * from Empty to Fetched or Error as the request proceeds.
 */
package app.deletepost

import app.state2.DeleteCommand
import app.ui.common.Resource
import com.welnenia.ui.deletePost.DeletePostViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class DeletePostViewModelDeleteRun(
    private val viewModel: DeletePostViewModel, private val input: DeleteCommand
) {
    /**
     * The flow is cold, so the delete request only starts at collect. invoke suspends until the
     * request has finished.
     */
    suspend operator fun invoke() {
        val thunk = viewModel.deleter
        val deleteFlow = flow { DeletePostThunkRun(thunk, input)(this) }
        // forwards every emitted state to the view model
        deleteFlow.collect(DeletePostStateCollector(viewModel))
    }

    class DeletePostStateCollector(
        private val viewModel: DeletePostViewModel
    ): FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {
            viewModel.deleteStateData.value = value
        }
    }
}
