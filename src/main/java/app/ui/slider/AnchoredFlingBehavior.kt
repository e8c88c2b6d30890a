package app.ui.slider

import r0.z0_2

internal class AnchoredFlingBehavior(private val bounds: u0.h_2, anchors: Anchors) :
    BaseSliderFlingBehavior(anchors) {

    /**
     * The fling limits come from bounds.d() and bounds.e(), read on every fling.
     */
    override suspend fun z0_2.performFling(initialVelocity: Float): Float =
        performSliderFling(initialVelocity, bounds.d(), bounds.e())
}
