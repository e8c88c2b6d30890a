/*
 * Collects the flow returned by the view model's pricingService for its current postId and mirrors
 * each emission: Accepting status text while it is Empty, an empty status otherwise, and a toast
 * with the message of any Error.
 */
package app.cynolor

import app.ui.common.Resource
import app.ui.common.ShowToastAction
import com.welnenia.ui.cynoLor.CynoLorViewModel
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ktlint:standard:property-naming")
class AcceptGiftFlow(
    private val viewModel: CynoLorViewModel
) {
    suspend operator fun invoke() {
        viewModel.pricingService(viewModel.postId)
            .collect(
                AcceptGiftCollector(viewModel)
            )
    }

    class AcceptGiftCollector(
        private val viewModel: CynoLorViewModel
    ) : FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {
            // Every emission overwrites the status, so a later Fetched or Error clears the
            // Accepting text.
            viewModel.mutableStatusMessage.value = if (value is Resource.Empty) "Accepting" else ""
            if (value is Resource.Error) {
                viewModel.store.dispatch(ShowToastAction(value.message))
            }
        }
    }
}
