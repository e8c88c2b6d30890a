/*
 * Acts as a reducer that folds one received chat into ChatsState. The chat's entry pair is put
 * into the chats map. Its latest message, if any, is appended to the message list stored under its
 * key. updateChat applies this to AppState's chatsState, and both maps are rebuilt through
 * persistent builders.
 */
package app.state2

import com.welnenia.apiClient.models.ChatPublic
import convert.toChatEntry
import keys.chatKey
import kotlinx.collections.immutable.persistentListOf
import util.addItem
import util.putPair

class ChatStateUpdate(
    private val chatPublic: ChatPublic
) : (ChatsState) -> ChatsState {
    override fun invoke(chatsState: ChatsState): ChatsState {
        return with(chatsState) {
            copy(
                chats = chatsState.chats.builder().apply {
                    val chat = chatPublic
                    putPair(chat.toChatEntry())
                }.build(),
                messages = chatsState.messages.builder().apply {
                    with(chatPublic) {
                        // Append the chat's latest message to its stored message list
                        val latestMessage = latestMessage
                        if (latestMessage != null) {
                            // The same key wraps both the lookup and the put, and a chat with no
                            // stored list starts from an empty persistent list, so its first
                            // message yields a one-item list.
                            val chatId = chatKey()
                            put(ChatId(chatId),
                                (get(ChatId(chatId)) ?: persistentListOf()).builder().apply {
                                    addItem(latestMessage)
                                }.build())
                        }
                    }
                }.build()
            )
        }
    }
}

/**
 * Stores the chat and its latest message.
 */
fun AppState.updateChat(chat: ChatPublic): AppState = copy(chatsState = ChatStateUpdate(chat)(chatsState))
