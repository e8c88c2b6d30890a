package app.chat

import app.injection.AppStateMiddleware
import app.lens.at
import app.state2.Action
import app.state2.AppState
import app.state2.ChatId
import app.state2.ChatsState
import app.state2.OptionFieldSetter
import app.state2.chatsState
import app.state2.drafts

class SetChatUnreadCount(
    val chatId: String,
    private val unreadCount: Int
) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val l = (AppState.chatsState compose ChatsState.drafts).at(ChatId(chatId))
        return l.modify(state, OptionFieldSetter(unreadCount))
    }
}
