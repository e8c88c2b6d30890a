/*
 * Builds a call state from the secondary-market accept coroutine, with AcceptGiftOnSuccess as its
 * success handler, then collects it. Each state sets the loading flag, which is on only for
 * Resource.Empty, and errors are shown as a toast.
 */
package app.inbox

import app.ui.common.Resource
import app.ui.common.ShowToastAction
import app.ui.common.createCallState
import com.welnenia.ui.inbox.InboxViewModel
import gift.AcceptGiftOnSuccess
import gift.AcceptSecondaryMarketGiftCoroutine
import gift.SecondaryMarketGiftId
import kotlinx.coroutines.flow.collect

suspend fun acceptSecondaryMarketGift(
    viewModel: InboxViewModel,
    input: SecondaryMarketGiftId,
) = viewModel.inboxPagerFactory.let {
    // The coroutine and the success handler both receive the same pager factory, bound as it by
    // let.
    createCallState(
        { AcceptSecondaryMarketGiftCoroutine(it, input).run() },
        AcceptGiftOnSuccess(it, input),
    )
}.collect { callState ->
    viewModel.mutableLoading.value = callState is Resource.Empty
    if (callState is Resource.Error) { // handle error
        viewModel.appStateStore.dispatch(
            ShowToastAction(callState.message, 2)
        )
    }
}
