/*
 * Updates the message named by the request's chat and message ids with the request's text, sent as
 * a text-font ChatMessageInput, and returns the API result.
 */
package app.chat

import app.domain.FontType
import com.welnenia.apiClient.models.ChatMessageInput
import com.welnenia.ui.chat.ChatViewModel

suspend fun sendMessageCoroutine(event: ChatViewModel.SendMessageRequest, thunk: SendMessageThunk) =
    thunk.chatsApi.updateChatMessage(
        event.chatId,
        event.messageId,
        ChatMessageInput(FontType.text, event.text),
    )
