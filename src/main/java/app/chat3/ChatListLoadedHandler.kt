/*
 * Handles a loaded list of chat actions. It hides the soft keyboard, sets the unmuting flag, then
 * publishes the list.
 */
package app.chat3

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.chat.ChatAction
import androidx.compose.runtime.MutableState

class ChatListLoadedHandler(
    private val appReader: SoftwareKeyboardController?,
    private val unmutingState: MutableState<Boolean>,
    private val chatsState: MutableState<List<ChatAction>>
) : (List<ChatAction>) -> Unit {
    override fun invoke(list: List<ChatAction>) {
        // The controller is nullable, so with no keyboard controller this step is skipped.
        appReader?.hide()
        unmutingState.value = true
        chatsState.value = list
    }
}
