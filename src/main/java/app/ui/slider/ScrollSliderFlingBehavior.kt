/*
 * Supplies BaseSliderFlingBehavior with the current page and the pixel offset inside it, both
 * worked out from a ScrollState.
 */
package app.ui.slider

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollScope

/**
 * The slider fling over a plain scrolling row of items itemWidthPx wide: the page and its offset
 * come from the scroll position, read on every fling.
 */
internal class ScrollSliderFlingBehavior(
    private val itemWidthPx: Int,
    private val scrollState: ScrollState,
    anchors: Anchors,
) : BaseSliderFlingBehavior(anchors) {

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        // The width is floored at 1, so a zero width never divides by zero.
        val width = itemWidthPx.coerceAtLeast(1)
        // Example: scroll 1050 with width 400 gives page 2 and offset 250.
        return performSliderFling(this, initialVelocity, scrollState.value / width, scrollState.value % width)
    }
}
