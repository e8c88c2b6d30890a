/*
 * Renders one row of a chats listing by index. Direct chats become asset cards, club chats asset
 * details, headers label text, and the empty marker the empty clubs placeholder.
 */
package app.inbox

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.common.LabelText

internal class ListingItemContent(private val items: List<InboxItem2>) {

    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val listingItem = items[index]
        if (listingItem is InboxItem2.ChatItem) {
            val inboxItem = listingItem.model
            if (inboxItem is InboxItem.DirectItem) {
                assetCard(inboxItem)
            } else if (inboxItem is InboxItem.ClubItem) {
                assetDetail(inboxItem)
            }
        } else if (listingItem is InboxItem2.HeaderItem) {
            LabelText(listingItem.title)
        } else if (listingItem == InboxItem2.EmptyItem) {
            emptyClubsState()
        }
    }
}
