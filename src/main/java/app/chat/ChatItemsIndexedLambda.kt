/*
 * Renders one paged chat message per lazy-list index, looks up its sender among the members, and
 * decides whether to show the sender.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.welnenia.apiClient.models.ChatMessagePublic
import app.state2.UiProfileNano

class ChatItemsIndexedLambda(
    private val chatState: ChatListItem,
    private val messages: LazyPagingItems<ChatMessagePublic>,
    private val userId: String?,
    private val onItemsChanged: (List<ChatAction>) -> Unit,
    private val members: Map<String, UiProfileNano>
) : @Composable (LazyItemScope, Int, ChatMessagePublic?) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, item: ChatMessagePublic?) {
        // The sender is shown only in an active chat, and then at index 0, for seqid 1, or when
        // the previous message has a different sender; for example, two messages in a row from one
        // sender leave the second without it.
        val lastMsg = when {
            !chatState.isActive -> false
            index == 0 || item?.seqid == 1 -> true
            else -> {
                val prev = messages[index - 1]
                prev != null && item != null && prev.senderUuid != item.senderUuid
            }
        }

        // A null item renders nothing, and the sender is null when the message has no senderUuid
        // or that id is not in members.
        item?.let { msg ->
            ChatMessage(
                item = msg,
                sender = msg.senderUuid?.let { members[it] },
                uiModel = chatState,
                chatId = userId,
                showSender = lastMsg,
                onMenuRequested = onItemsChanged
            )
        }
    }
}
