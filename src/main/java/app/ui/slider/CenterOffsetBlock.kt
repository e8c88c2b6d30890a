/*
 * Computes a horizontal pixel offset: half of handleSize plus startDp, minus half of endDp,
 * rounded to the nearest pixel, with y kept at zero.
 */
package app.ui.slider

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import app.ui.common.handleSize
import kotlin.math.roundToInt

private class CenterOffsetBlock(val startDp: Dp, val endDp: Dp) : (Density) -> IntOffset {
    override fun invoke(p1: Density): IntOffset {
        val x = with(p1) { (handleSize / 2).toPx() + startDp.toPx() - (endDp / 2).toPx() }.roundToInt()
        return IntOffset(x, 0)
    }
}
