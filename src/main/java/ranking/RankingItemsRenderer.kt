/*
 * Renders one ranking row per lazy-list index by looking up that item and passing it, with its
 * index, to renderRow.
 */
package ranking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class RankingItemsRenderer(
    private val items: List<RankingListRowUiModel>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, itemIndex: Int) {
        // The index comes from scope.items(items.size), so it stays in range.
        val item = items[itemIndex]
        renderRow(item, itemIndex)
    }
}
