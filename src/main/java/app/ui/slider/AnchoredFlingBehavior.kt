package app.ui.slider

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyListState

internal class AnchoredFlingBehavior(private val bounds: LazyListState, anchors: Anchors) :
    BaseSliderFlingBehavior(anchors) {

    /**
     * The fling limits come from the first visible item and its scroll offset, read on every fling.
     */
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float =
        performSliderFling(this, initialVelocity, bounds.firstVisibleItemIndex, bounds.firstVisibleItemScrollOffset)
}
