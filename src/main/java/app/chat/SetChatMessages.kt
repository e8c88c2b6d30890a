/*
 * Action that merges a fetched page of messages into the chat's stored list through
 * ChatMessagesUpdater. The merge starts from the existing list, or from none when the chat has no
 * messages yet.
 */
package app.chat

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.ChatId
import app.state2.ChatMessagesUpdater
import arrow.core.toOption
import com.welnenia.apiClient.models.ChatMessageListResponse

class SetChatMessages(private val chatId: String, private val messages: ChatMessageListResponse) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // A response without a messages list leaves state unchanged rather than clearing the chat.
        val messagesList = messages.messages ?: return state
        val id = ChatId(chatId)
        val merged = ChatMessagesUpdater(messagesList)(state.chatsState.messages[id].toOption()).value
        return state.copy(chatsState = state.chatsState.copy(messages = state.chatsState.messages.put(id, merged)))
    }
}
