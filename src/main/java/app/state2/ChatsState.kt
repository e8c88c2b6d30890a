/*
 * Serializable snapshot of chats and their message lists, both keyed by ChatId.
 */
package app.state2

import com.welnenia.apiClient.models.ChatMessagePublic
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentMap
import java.io.Serializable

data class ChatsState(
    val chats: PersistentMap<ChatId, UiChatPublic>,
    val messages: PersistentMap<ChatId, PersistentList<ChatMessagePublic>>,
    val populated: Boolean,
) : Serializable {
    /**
     * Newest message is the one with the highest seqid; null when the chat has no list or an empty
     * one.
     */
    fun latestMessage(chatId: String): ChatMessagePublic? =
        messages[ChatId(chatId)]?.maxByOrNull { it.seqid }

    fun latestMessageOf(chatId: String): ChatMessagePublic? =
        messages[ChatId(chatId)]?.maxByOrNull { it.seqid }
}
