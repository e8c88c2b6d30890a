package app.chat3

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.chat.ChatAction
import androidx.compose.runtime.MutableState as p0_2

class ChatListLoadedHandler(
    private val appReader: SoftwareKeyboardController?,
    private val unmutingState: p0_2<Boolean>,
    private val chatsState: p0_2<List<ChatAction>>
) : (List<ChatAction>) -> Unit {
    override fun invoke(list: List<ChatAction>) {
        // A null reader is skipped, but both state updates still happen.
        appReader?.hide()
        unmutingState.value = true
        chatsState.value = list
    }
}
