package app.chat3

import com.welnenia.ui.chat.ChatViewModel
import f1.a0_2

class ClearChatAction(
    private val viewModel: ChatViewModel
) : a0_2 {
    override fun a() {
        viewModel.preFetchingDone = false
        // Cancelling is skipped when no listen job has been started.
        viewModel.listenJob?.cancel()
    }
}
