package app.profile

import androidx.compose.foundation.lazy.LazyListScope
import app.state2.ActionDispatcher
import app.explore.ui.ListItemUiModel
import app.state2.Action

class DraftsState(private val items: List<ListItemUiModel<NftCreationGalleryItem>>,
                  private val transform: ActionDispatcher<Action, Action>,
                  private val sectionKey: String) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            // Emits one row when items is non-empty. key = null falls back to position keys, so reordering items
            // does not carry per-row state along.
            items(
                    count = minOf(items.size, 1),
                    key = null
            ) {

                // Every row receives the full items list and the same section key.
                NftCreationItemsBlock(
                        items,
                        transform,
                        sectionKey
                )
            }
        }
    }
}
