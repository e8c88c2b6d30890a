/*
 * Rejects a gift by collecting a call-state flow built from the reject coroutine and its success
 * callback. Each emitted state is mirrored onto the view model: loading is on while the state is
 * Empty, and a failure dispatches a toast with the error message.
 */
package app.inbox

import app.state2.EntityId
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import app.ui.common.createCallState
import com.welnenia.ui.inbox.InboxViewModel
import gift.RejectGiftCoroutine
import gift.RejectGiftOnSuccess
import kotlinx.coroutines.flow.FlowCollector

class RejectGiftCollector(private val viewModel: InboxViewModel, private val notificationId: String) {
    suspend fun collect() {
        // The notification id is used directly as the gift's post id.
        val postId = EntityId.PostId(notificationId)
        val callStateFlow = createCallState(
            { RejectGiftCoroutine(viewModel.settingsStore, postId).run() },
            RejectGiftOnSuccess(viewModel.settingsStore, postId)
        )
        callStateFlow.collect(RejectGiftEmitter(viewModel))
    }
    class RejectGiftEmitter(private val viewModel: InboxViewModel) : FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {
            // Any value other than Empty, whether success or error, clears loading.
            viewModel.mutableLoading.value = value is Resource.Empty
            if (value is Resource.Error) {
                viewModel.appStateStore.dispatch(ShowToastAction(value.message, 2))
            }
        }
    }
}
