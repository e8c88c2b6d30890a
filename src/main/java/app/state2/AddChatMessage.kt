package app.state2

import app.collections.IdSet
import collectionutils.idSetOf
import com.welnenia.apiClient.models.ChatMessagePublic
import arrow.core.Option as MaybeCommentIds
import arrow.core.Some as Set2
import arrow.core.None as Unset

/**
 * Adds one message to the id set. If none was set yet, it starts a one-element set.
 */
class AddChatMessage(val chatMessage: ChatMessagePublic) : (MaybeCommentIds<IdSet<ChatMessagePublic>>) -> Set2<IdSet<ChatMessagePublic>> {
    override fun invoke(messages: MaybeCommentIds<IdSet<ChatMessagePublic>>) = Set2(
        when(messages) {
            is Unset -> idSetOf(chatMessage)
            is Set2 -> (messages.value as IdSet<ChatMessagePublic>).builder().apply { add(chatMessage) }.build()
        }
    )
}
