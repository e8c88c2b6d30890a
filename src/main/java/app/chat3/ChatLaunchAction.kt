/*
 * On each call, starts a coroutine on the main dispatcher in the view model's scope that runs
 * appCoroutine with the item's chat ID.
 */
package app.chat3

import androidx.lifecycle.viewModelScope
import com.welnenia.ui.chat.ChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.chat.ChatListItem

class ChatLaunchAction(
    private val viewModel: ChatViewModel,
    private val item: ChatListItem
) : () -> Unit {
    override fun invoke() {
        // Scoping the job to viewModelScope cancels it once the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.appCoroutine(item.chatId)
        }
    }
}
