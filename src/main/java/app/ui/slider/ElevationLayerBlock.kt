package app.ui.slider

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Clips to a fixed-width shape 2 wide (the split's divider line).
 */
internal class ElevationLayerBlock : (GraphicsLayerScope) -> Unit {
    private val elevation = 2f
    override fun invoke(p1: GraphicsLayerScope) {
        p1.shape = FixedWidthShape(elevation)
        p1.clip = true
    }
}
