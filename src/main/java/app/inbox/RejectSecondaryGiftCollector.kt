/*
 * Rejects a secondary-market gift for the given id in the same way. createCallState wraps the
 * reject coroutine and its success callback, both given the view model's analytics, and the
 * emitter maps each state to the loading flag and error toasts.
 */
package app.inbox

import app.ui.common.Resource
import app.ui.common.ShowToastAction
import app.ui.common.createCallState
import com.welnenia.ui.inbox.InboxViewModel
import gift.RejectSecondaryMarketGiftCoroutine
import gift.RejectSecondaryMarketGiftOnSuccess
import gift.SecondaryMarketGiftId
import kotlinx.coroutines.flow.FlowCollector

class RejectSecondaryGiftCollector(private val viewModel: InboxViewModel, private val input: SecondaryMarketGiftId) {
    suspend fun collect() {
        val callStateFlow = createCallState(
            { RejectSecondaryMarketGiftCoroutine(viewModel.analytics, input).run() },
            RejectSecondaryMarketGiftOnSuccess(viewModel.analytics, input)
        )
        callStateFlow.collect(RejectSecondaryGiftEmitter(viewModel))
    }
    class RejectSecondaryGiftEmitter(private val viewModel: InboxViewModel) : FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {
            // Loading is true only for Resource.Empty; any later success or error sets it back to
            // false.
            viewModel.mutableLoading.value = value is Resource.Empty
            if (value is Resource.Error) {
                // The error reaches the user only through this toast dispatched to the app state
                // store.
                viewModel.appStateStore.dispatch(ShowToastAction(value.message, 2))
            }
        }
    }
}
