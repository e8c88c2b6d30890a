/*
 * Predicate that accepts a chat message only when its seqid equals the id given at construction,
 * so a null id matches only a null seqid.
 */
package app.state2

import com.welnenia.apiClient.models.ChatMessagePublic

class ChatMessageIdFilter(
    private val chatMessageId: Int?
) : (ChatMessagePublic) -> Boolean {
    override fun invoke(input: ChatMessagePublic): Boolean =
        chatMessageId == input.seqid
}
