/*
 * Feeds the slider fling an index and an offset taken from the scroll value divided by columns:
 * value 7 with 3 columns gives 2 and 1.
 */
package app.ui.slider

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollScope

internal class GridPlacement(private val columns: Int, private val countState: ScrollState, anchors: Anchors) : BaseSliderFlingBehavior(anchors) {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        val size = countState.value
        return performSliderFling(this, initialVelocity, size / columns, size % columns)
    }
}
