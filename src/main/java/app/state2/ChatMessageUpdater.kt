package app.state2

import com.welnenia.apiClient.models.ChatMessagePublic

/**
 * A ChatsState -> ChatsState function, so it can be passed to a lens as its updater.
 */
class ChatMessageUpdater(chatId: String, message: ChatMessagePublic) : (ChatsState) -> ChatsState {
    private val chatId = chatId
    private val message = message
    override fun invoke(state: ChatsState): ChatsState {
        val chatsLens = StateLens2.chatMapLens
        // Only the chat with this id is focused; AddChatMessage runs on that chat alone.
        val chatLens = chatsLens.chatsIdLens(id = ChatId(chatId))
        return chatLens.update(
            state = state,
            updater = AddChatMessage(message = message)
        )
    }
}
