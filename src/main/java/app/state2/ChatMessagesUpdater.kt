/*
 * Merges a batch of incoming chat messages into an optional existing list, keyed by seqid, and
 * always yields a Some, even when the input is None. A set of seen seqids and a list builder are
 * both filled from the existing list, then updated together for each incoming message in order,
 * and the result is sorted by ascending seqid.
 */
package app.state2

import com.welnenia.apiClient.models.ChatMessagePublic
import arrow.core.Option
import arrow.core.Some
import arrow.core.None

/**
 * Adds those [chatMessages] that are not present yet, drops deleted messages and sorts the result.
 */
class ChatMessagesUpdater(private val chatMessages: List<ChatMessagePublic>) :
    (Option<kotlinx.collections.immutable.PersistentList<ChatMessagePublic>>) -> Some<kotlinx.collections.immutable.PersistentList<ChatMessagePublic>> {

    override fun invoke(messages: Option<kotlinx.collections.immutable.PersistentList<ChatMessagePublic>>): Some<kotlinx.collections.immutable.PersistentList<ChatMessagePublic>> {
        val ids = when (messages) {
            is None -> mutableSetOf()
            is Some -> messages.value.map { it.seqid }.toMutableSet()
        }

        val comments = when (messages) {
            is None -> kotlinx.collections.immutable.persistentListOf<ChatMessagePublic>().builder()
            is Some -> messages.value.builder()
        }
        chatMessages.forEach { c ->
            if (!ids.contains(c.seqid)) {
                ids += c.seqid
                comments.add(c)
            }
            // A deletion marker removes its target seqid from the set and every entry with it from
            // the list; existing 1,2 plus incoming 3 that deletes 2 gives 1,3.
            c.getChatMessageSeqidIfDeleted()?.let {
                ids -= it
                comments.removeAll { it.seqid == c.getChatMessageSeqidIfDeleted() }
            }
        }
        comments.sortWith { a, b -> compareValues(a.seqid, b.seqid) }

        return Some(comments.build())
    }
}
