/*
 * Builds each lazy-list row from its index by looking up that row's gallery model and showing it
 * through GalleryContent.showItemContainer. Every tile in the row is drawn by an
 * NftCreationContent that shares the same pre-req entries, dispatcher and add callback.
 */
package app.lazylist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.explore.ui.SingleItemLeftToRightUiModel
import app.profile.NftCreationGalleryItem
import app.pager.GalleryContent
import app.pager.ItemSizeMode
import app.state2.Locals.DispatcherLocal as LocalActionDispatcher

internal class PreReqListContent(
    val items: List<SingleItemLeftToRightUiModel<NftCreationGalleryItem, NftCreationGalleryItem>>,
    val expanded: Boolean,
    val preReqs: List<PreReqEntry>,
    val onAddClick: () -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val dispatcher = LocalActionDispatcher.current
        // The expanded flag fills NftCreationContent's disabled parameter. When expanded is true,
        // the tiles get no click handler and no checkbox.
        GalleryContent.showItemContainer(
            item = item,
            sizeMode = ItemSizeMode.WRAP_CONTENT,
            spaceHorizontal = 16,
            itemContent = NftCreationContent(expanded, preReqs, dispatcher, onAddClick)
        )
    }
}
