/*
 * Produces a new ChatsState whose chat map is built only from the given chats, while the message
 * map starts from the previous state's messages.
 */
package app.state2

import builders.addMessage
import builders.putChats
import chatids.chatId
import com.welnenia.apiClient.models.ChatMessagePublic
import com.welnenia.apiClient.models.ChatPublic

/**
 * Builds a new [ChatsState] from [chats] and adds each chat's latest message to its messages.
 */
class ChatsStateUpdater(private val chats: List<ChatPublic>) : (ChatsState) -> ChatsState {

    override fun invoke(chatsState: ChatsState): ChatsState {
        val allChatsSorted = ql.e_2(kotlinx.collections.immutable.persistentMapOf())
            .also {
                putChats(it, chats)
            }
            .build()

        val allMessages: kotlinx.collections.immutable.PersistentMap<ChatId, kotlinx.collections.immutable.PersistentList<ChatMessagePublic>> =
            chatsState.messages.a().run {
                chats.forEach { c ->
                    c.latestMessage?.let {
                        val chatId = ChatId(c.chatId())
                        // A chat with no list yet starts from pl.g.x, and a chat without
                        // latestMessage keeps its messages as they were.
                        val messages = (get(chatId) ?: pl.g.x).a().apply {
                            addMessage(this, it)
                        }
                        put(chatId, messages.build())
                    }
                }

                build()
            }

        // chatsFetched is set to true whatever the input, even when chats is empty.
        return ChatsState(
            chats = allChatsSorted,
            messages = allMessages,
            chatsFetched = true
        )
    }
}
