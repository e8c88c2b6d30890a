/*
 * Collects the session store's call states for a gift id, turning the loading flag on while the
 * state is Resource.Empty and dispatching a toast for Resource.Error.
 */
package app.inbox

import app.state2.EntityId
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import com.welnenia.ui.inbox.InboxViewModel
import kotlinx.coroutines.flow.collect

suspend fun acceptGift(
    viewModel: InboxViewModel,
    giftId: String,
) = viewModel.sessionStore.run(EntityId.PostId(giftId)).collect { callState ->
    viewModel.mutableLoading.value = callState is Resource.Empty
    if (callState is Resource.Error) {
        viewModel.appStateStore.dispatch(
            ShowToastAction(callState.message, 2)
        )
    }
}
