package app.ui.slider

/**
 * Applies a fixed-width shape with a constant 2f elevation, then j0(true).
 */
private class ElevationLayerBlock : (w1.w_2) -> Unit {
    private val elevation = 2f
    override fun invoke(p1: w1.w_2) {
        p1.o0(FixedWidthShape(elevation))
        p1.j0(true)
    }
}
