/*
 * Callback for one send request. It wraps each message response it receives in an ApplyChatMessage
 * for that request's chat id and dispatches it to the store, where the message is reduced into
 * state.
 */
package app.chat

import com.welnenia.apiClient.models.ChatMessageResponse
import com.welnenia.ui.chat.ChatViewModel

/**
 * Передаёт полученное сообщение чата в store
 * */
class ChatMessageReceived(private val store: SendMessageThunk, private val event: ChatViewModel.SendMessageRequest) :
    (ChatMessageResponse) -> Unit {
    override fun invoke(newMessage: ChatMessageResponse) {
        store.store.dispatch(ApplyChatMessage(event.chatId, newMessage))
    }
}
