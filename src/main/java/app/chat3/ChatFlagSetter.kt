/*
 * A callback that sets the view model's pagingRefresh flag; it only ever writes true.
 */
package app.chat3

import com.welnenia.ui.chat.ChatViewModel

class ChatFlagSetter(
    private val viewModel: ChatViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.pagingRefresh.value = true
    }
}
