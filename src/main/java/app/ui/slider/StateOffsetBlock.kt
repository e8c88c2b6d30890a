/*
 * Turns the swipeable state's current offset into a horizontal pixel offset, rounded to the
 * nearest pixel, with y fixed at zero.
 */
package app.ui.slider

import androidx.compose.material.SwipeableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

private class StateOffsetBlock(val offsetState: SwipeableState<Int>) : (Density) -> IntOffset {
    override fun invoke(p1: Density): IntOffset =
        IntOffset(offsetState.offset.value.roundToInt(), 0)
}
