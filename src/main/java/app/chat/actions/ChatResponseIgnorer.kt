/*
 * A response handler that discards each chat response it receives.
 */
package app.chat.actions

import com.welnenia.apiClient.models.ChatResponse

object ChatResponseIgnorer : (ChatResponse) -> Unit {
    override fun invoke(response: ChatResponse) {}
}
