package app.ui.slider

import c1.s5_2
import kotlin.math.roundToInt

private class StateOffsetBlock(val offsetState: s5_2<Int>) : (c3.b_2) -> c3.g {
    /**
     * The state is read on every call, so x follows its current value while y stays 0.
     */
    override fun invoke(p1: c3.b_2): c3.g =
        c3.g(am.g.e(offsetState.e.value.toFloat().roundToInt(), 0))
}
