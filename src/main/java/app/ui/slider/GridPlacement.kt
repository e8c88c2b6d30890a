package app.ui.slider

import q0.b2_2
import r0.z0_2

internal class GridPlacement(private val columns: Int, private val countState: b2_2, anchors: Anchors) : BaseSliderFlingBehavior(anchors) {
    override suspend fun z0_2.performFling(initialVelocity: Float): Float {
        val size = countState.e()
        // Integer division and remainder: a count of 7 over 3 columns passes 2 and 1. Zero columns
        // throws ArithmeticException.
        return performSliderFling(initialVelocity, size / columns, size % columns)
    }
}
