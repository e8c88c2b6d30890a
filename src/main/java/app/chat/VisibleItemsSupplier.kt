/*
 * Takes a snapshot of the first visible index, its scroll offset, and the first visible layout
 * item's index, which is null when no items are visible.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyListState

class VisibleItemsSupplier(
  private val state: LazyListState
) : () -> Triple<Int, Int, Int?> {
  override fun invoke(): Triple<Int, Int, Int?> =
    Triple(
      state.firstVisibleItemIndex,
      state.firstVisibleItemScrollOffset,
      state.layoutInfo.visibleItemsInfo.firstOrNull()?.index
    )
}
