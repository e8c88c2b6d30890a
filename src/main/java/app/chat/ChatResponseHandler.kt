package app.chat

import com.welnenia.apiClient.models.ChatResponse

class ChatResponseHandler(private val thunk: CreateChatThunk) : (ChatResponse) -> ChatResponse {
    override fun invoke(chatResponse: ChatResponse): ChatResponse {
        // Stores the chat and its profiles first, then returns the response unchanged.
        thunk.store.dispatch(SetChatAndProfiles(chatResponse.chat, chatResponse.profiles))
        return chatResponse
    }
}
