/*
 * Wraps a chat item's creator bar as a composable function object. The height comes from the given
 * state, height changes set the view model's refresh flag, and avatar clicks launch the chat
 * coroutine.
 */
package app.chat3

import androidx.compose.runtime.Composable
import app.chat.ChatListItem
import com.welnenia.ui.chat.ChatViewModel
import f1.p0_2
import app.chat.mute.f_2

class ChatContentComposable(
    private val item: ChatListItem,
    private val creator: f_2,
    private val mutableState: p0_2<Float>,
    private val viewModel: ChatViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CreatorBar(
            item = item,
            creator = creator,
            avatar = item.creator.avatar,
            height = mutableState.value,
            onHeightChange = ChatFlagSetter(viewModel),
            onAvatarClick = ChatLaunchAction(viewModel, item)
        )
    }
}
