/*
 * Groups a flat list into display rows in one pass. A single item waits until a second single
 * arrives or until a wide item forces it out. Example: S1, S2, S3, F, S4 gives the rows (S1,S2),
 * (S3,none), F, (S4,none).
 */
package app.util

import app.explore.ui.ListItemUiModel
import app.state2.ThumbnailLayout

/**
 * Lays items out in rows, in order: a featured or landscape item takes a row of its own, and
 * singles fill rows two at a time. A single left without a partner, before a wide item or at the
 * end, keeps its row alone.
 */
fun <T> arrangeByLayout(items: List<T>, layoutOf: (T) -> ThumbnailLayout): List<ListItemUiModel<T>> {
    val rows = mutableListOf<ListItemUiModel<T>>()
    var pending: T? = null
    // This flag is kept apart from pending because T may be nullable, so a null pending cannot
    // mean that nothing waits.
    var hasPending = false
    fun flush() {
        @Suppress("UNCHECKED_CAST")
        if (hasPending) rows += ListItemUiModel.SingleItemLeftToRightUiModel(pending as T, null)
        hasPending = false
    }
    for (item in items) {
        when (layoutOf(item)) {
            ThumbnailLayout.Featured -> { flush(); rows += ListItemUiModel.FeaturedItemUiModel(item) }
            ThumbnailLayout.Landscape -> { flush(); rows += ListItemUiModel.LandscapeItemUiModel(item) }
            ThumbnailLayout.Single -> if (hasPending) {
                @Suppress("UNCHECKED_CAST")
                rows += ListItemUiModel.SingleItemLeftToRightUiModel(pending as T, item)
                hasPending = false
            } else {
                pending = item
                hasPending = true
            }
        }
    }
    // Emits a single that is still waiting after the last item.
    flush()
    return rows
}
