/*
 * Composable for one lazy-list cell. It picks an option by index and renders it as a RuleListItem
 * with the shared elevation, background and selection state.
 */
package app.lazylist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LazyItemContent(
    private val items: List<SelectionOption>,
    private val expandable: Boolean,
    private val elevation: Float,
    private val backgroundColor: Long,
    private val isSelected: (Int) -> Boolean,
    private val selectedIndex: Int,
    private val columns: Int,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        item: LazyItemScope, index: Int
    ) {
        val option = items[index]
        // isExpandable is passed as true in every case. The expandable flag only decides whether
        // the item gets an UploadPayload click handler or none.
        RuleListItem(
            option = option,
            elevation = elevation,
            backgroundColor = backgroundColor,
            isSelected = isSelected(index),
            isExpandable = true,
            onClick = if (expandable) {
                // A new handler is created for each composition, carrying this cell's index
                // together with the grid's column count and the selected index.
                UploadPayload(
                    columns = columns,
                    index = index,
                    selectedIndex = selectedIndex,
                )
            } else null,
        )
    }
}
