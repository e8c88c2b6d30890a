package app.chat3

import a2.m_2
import com.welnenia.ui.chat.ChatViewModel

/** Runs ChatViewModel.retryFetching on [viewModel]. */
class ChatRetryFunction(
    private val viewModel: ChatViewModel
) : () -> Unit {
    /**
     * This only hands the refresh trigger to m_2.i.
     */
    override fun invoke() {
        m_2.i(viewModel.refreshTrigger)
    }
}
