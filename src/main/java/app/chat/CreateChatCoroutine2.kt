/*
 * Makes the network call behind chat creation: it sends the input through updateChat under a newly
 * generated random UUID, so each run targets a new chat id.
 */
package app.chat

import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.ChatInput
import com.welnenia.apiClient.models.ChatResponse
import java.util.UUID

class CreateChatCoroutine2(
    private val thunk: CreateChatThunk,
    private val input: ChatInput
) {
    suspend fun run(): NetworkResponse<ChatResponse, ApiError> {
        val chatsApi = thunk.chatsApi
        val uuidString: String = UUID.randomUUID().toString()
        return chatsApi.updateChat(uuidString, input)
    }
}
