package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.common.Spacing
import app.state2.ActionDispatcher
import app.explore.ui.ListItemUiModel
import feed.PreviewFeedItem

/**
 * Renders preview items by position.
 */
class ItemsRenderer(
    private val items: List<ListItemUiModel>,
    private val scope: ActionDispatcher,
) {

    /**
     * index must be within items. The context is always IndexContext(1), whatever the index.
     */
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = items[index]
        PreviewFeedItem(
            item,
            Spacing.spacing8,
            PreviewContext.IndexContext(1),
            scope
        )
    }
}
