package app.ui.slider

import app.ui.common.handleSize
import kotlin.math.roundToInt

private class CenterOffsetBlock(val startDp: Float, val endDp: Float) : (c3.b_2) -> c3.g {
    override fun invoke(p1: c3.b_2): c3.g {
        // Half the handle size plus startDp, minus half of endDp, rounded to an integer; the y
        // offset is always 0.
        val x = (p1.Y(handleSize / 2) + startDp - p1.Y(endDp / 2)).roundToInt()
        return c3.g(am.g.e(x, 0))
    }
}
