/*
 * Renders lazy-list rows. For each index, the content lambda looks up that item and shows it as a
 * gallery preview with the shared item shape and the dispatcher.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.common.AppShapes
import app.state2.ActionDispatcher
import app.explore.ui.ListItemUiModel
import app.pager.GalleryContent.showGallery as PreviewFeedItem
import app.pager.ModulePost
import app.state2.Action

class ItemsRenderer(
    private val items: List<ListItemUiModel<ModulePost>>,
    private val scope: ActionDispatcher<Action, Action>,
) {

    /**
     * The index must lie within items, or the lookup throws; the context passed is always
     * IndexContext(1), whatever the index.
     */
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = items[index]
        PreviewFeedItem(
            item,
            AppShapes.itemShape,
            PreviewContext.IndexContext(1),
            scope
        )
    }
}
