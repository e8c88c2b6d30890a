/*
 * Adds a chat message to an optional IdSet: None yields a set of only that message, and Some is
 * rebuilt via its builder with it added. The result is always Some.
 */
package app.state2

import app.collections.IdSet
import collectionutils.idSetOf
import com.welnenia.apiClient.models.ChatMessagePublic
import arrow.core.Option
import arrow.core.Some
import arrow.core.None

class AddChatMessage(val chatMessage: ChatMessagePublic) : (Option<IdSet<ChatMessagePublic>>) -> Some<IdSet<ChatMessagePublic>> {
    override fun invoke(messages: Option<IdSet<ChatMessagePublic>>) = Some(
        when(messages) {
            is None -> idSetOf(chatMessage)
            is Some -> messages.value.builder().apply { add(chatMessage) }.build()
        }
    )
}
