/*
 * Predicate over chat messages that matches one whose seqid equals the given id; a null id matches
 * no message.
 */
package app.state2

import com.welnenia.apiClient.models.ChatMessagePublic

class ChatMessageIdMatcher2(val messageId: Int?) :
    (ChatMessagePublic) -> Boolean {
    override fun invoke(cmp: ChatMessagePublic): Boolean {
        return messageId != null && cmp.seqid == messageId
    }
}
