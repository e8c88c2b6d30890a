/*
 * A response handler that drops every chat message response.
 */
package app.chat.actions

import com.welnenia.apiClient.models.ChatMessageResponse

object ChatMessageResponseIgnorer : (ChatMessageResponse) -> Unit {
    override fun invoke(response: ChatMessageResponse) {}
}
