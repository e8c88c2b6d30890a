/*
 * Fills a lazy list with one leading sub-tabs item, built from the state, callbacks, loading flag
 * and error text. After it comes one item per entry in state.items, each rendered by
 * ListingItemContent with its index.
 */
package app.inbox

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welnenia.ui.inbox.InboxViewModel

class InboxListContent(
    private val state: CommunityUiModel,
    private val columnIndex: Int,
    private val onItemClick: (Int) -> Unit,
    private val columnCount: Int,
    private val viewModel: InboxViewModel,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: State<String>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            SubTabsItemContent(
                state,
                columnIndex,
                onItemClick,
                viewModel,
                isLoading,
                errorMessage
            )(this)
        }
        val items = state.items
        // Items are addressed by index, so three entries take list indices 0 to 2 and sit after
        // the header item.
        scope.items(items.size) { ListingItemContent(items)(this, it) }
    }
}
