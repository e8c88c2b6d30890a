package app.chat3

import app.util.LensCodec
import com.welnenia.ui.chat.ChatViewModel

/** Runs ChatViewModel.retryFetching on [viewModel]. */
class ChatRetryFunction(
    private val viewModel: ChatViewModel
) : () -> Unit {
    /**
     * This only hands the refresh trigger to LensCodec.retry.
     */
    override fun invoke() {
        LensCodec.retry(viewModel.refreshTrigger)
    }
}
