/*
 * Action that replaces one field of a cached chat and returns the same state when the chat is not
 * in the chats map.
 */
package app.chat

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.ChatId

class SetChatUnreadCount(
    val chatId: String,
    private val unreadCount: Int
) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // unreadCount is written as the chat's lastReadSeqid.
        val id = ChatId(chatId)
        // An update for a chat that is not yet loaded is dropped, not stored for later.
        val chat = state.chatsState.chats[id] ?: return state
        return state.copy(chatsState = state.chatsState.copy(chats = state.chatsState.chats.put(id, chat.copy(lastReadSeqid = unreadCount))))
    }
}
