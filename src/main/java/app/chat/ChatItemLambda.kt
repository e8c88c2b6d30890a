/*
 * Adapts a chat list item into a lazy-list item lambda that renders it and ignores the item scope.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ChatItemLambda(private val chatState: ChatListItem) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        RenderChatItem(chatState)
    }
}
