package app.chat

import app.ui.common.createCallState
import com.welnenia.apiClient.models.ChatInput
import com.welnenia.apiClient.models.ChatResponse

class ChatResponseHandler(private val thunk: CreateChatThunk) : (ChatResponse) -> ChatResponse {
    override fun invoke(chatResponse: ChatResponse): ChatResponse {
        // Stores the chat and its profiles first, then returns the response unchanged.
        thunk.store.dispatch(SetChatAndProfiles(chatResponse.chat, chatResponse.profiles.orEmpty()))
        return chatResponse
    }
}

/**
 * Creates the chat under a new id; the created chat and its profiles go to the store.
 */
fun CreateChatThunk.createChat(input: ChatInput) =
    createCallState({ CreateChatCoroutine2(this, input).run() }, ChatResponseHandler(this))
