package app.state2

import arrow.core.toOption
import com.welnenia.apiClient.models.ChatMessagePublic

/**
 * A ChatsState -> ChatsState function, so it can be passed to a lens as its updater.
 */
class ChatMessageUpdater(chatId: String, message: ChatMessagePublic) : (ChatsState) -> ChatsState {
    private val chatId = chatId
    private val message = message
    override fun invoke(state: ChatsState): ChatsState {
        // Only the chat with this id is changed; the message is merged into its list.
        val id = ChatId(chatId)
        return state.copy(messages = state.messages.put(id, ChatMessagesUpdater(listOf(message))(state.messages[id].toOption()).value))
    }
}
