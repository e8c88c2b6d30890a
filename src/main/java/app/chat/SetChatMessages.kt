package app.chat

import app.injection.AppStateMiddleware
import app.lens.at
import app.state2.Action
import app.state2.AppState
import app.state2.ChatId
import app.state2.ChatMessagesUpdater
import app.state2.ChatsState
import app.state2.chatsState
import app.state2.messages
import com.welnenia.apiClient.models.ChatMessageListResponse

class SetChatMessages(private val chatId: String, private val messages: ChatMessageListResponse) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val messagesList = messages.messages ?: return state
        return AppState.chatsState.modify(
            state,
            { initialChatState -> ChatsState.messages.at(ChatId(chatId)).modify(
                    initialChatState,
                    ChatMessagesUpdater(messagesList)
                )
            }) }
}
