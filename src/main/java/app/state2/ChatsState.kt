package app.state2

import com.welnenia.apiClient.models.ChatMessagePublic
import kotlinx.collections.immutable.PersistentList as c_2
import kotlinx.collections.immutable.PersistentMap as d_2
import java.io.Serializable

data class ChatsState(
    val chats: d_2<ChatId, UiChatPublic>,
    val messages: d_2<ChatId, c_2<ChatMessagePublic>>,
    val populated: Boolean,
) : Serializable {
    /**
     * Highest seqid wins; null when the chat is absent or has no messages.
     */
    fun latestMessage(chatId: String): ChatMessagePublic? =
        messages[ChatId(chatId)]?.maxByOrNull { it.seqid }

    fun latestMessageOf(chatId: String): ChatMessagePublic? =
        messages[ChatId(chatId)]?.maxByOrNull { it.seqid }
}
