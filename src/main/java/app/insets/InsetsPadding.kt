/*
 * Padding for Compose layouts in which each edge is an extra Dp size plus the pixel inset for that
 * edge converted to Dp with the given density. The pixel inset is added only while that edge's
 * visibility flag is set. Start and end flags and sizes map to the left or right edge according to
 * the layout direction. The visibility flags and sizes are snapshot state, so layouts that read
 * this padding re-measure when they change.
 */
package app.insets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class InsetsPadding(val insets: InsetsValues, val density: Density): PaddingValues {

    override fun calculateBottomPadding(): Dp {
        return bottomSize.value +
                if (bottomVisible.value) with(density) { insets.bottom.toDp() } else 0.dp
    }

    /**
     * In Ltr, start is the left edge; in Rtl, end is. The pixel value stays insets.left in both
     * cases. Example: density 2, insets.left 48, Ltr, startVisible true: 0.dp + 24.dp = 24.dp.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        return when (layoutDirection) {
            LayoutDirection.Ltr -> startSize.value +
                    if (startVisible.value) with(density) { insets.left.toDp() } else 0.dp
            LayoutDirection.Rtl -> endSize.value +
                    if (endVisible.value) with(density) { insets.left.toDp() } else 0.dp
        }
    }

    override fun calculateTopPadding(): Dp {
        return topSize.value +
                if (topVisible.value) with(density) { insets.top.toDp() } else 0.dp
    }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        return when (layoutDirection) {
            LayoutDirection.Ltr -> endSize.value +
                    if (endVisible.value) with(density) { insets.right.toDp() } else 0.dp
            LayoutDirection.Rtl -> startSize.value +
                    if (startVisible.value) with(density) { insets.right.toDp() } else 0.dp
        }
    }
    /**
     * These flags are internal so other code in the module can switch each edge's system inset on
     * or off.
     */
    internal val startVisible = mutableStateOf(false)
    internal val topVisible = mutableStateOf(false)
    internal val endVisible = mutableStateOf(false)
    internal val bottomVisible = mutableStateOf(false)

    private val startSize = mutableStateOf(0.dp)
    private val topSize = mutableStateOf(0.dp)
    private val endSize = mutableStateOf(0.dp)
    private val bottomSize = mutableStateOf(0.dp)
}
