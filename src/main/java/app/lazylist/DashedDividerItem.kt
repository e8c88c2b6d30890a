/*
 * Lazy list item that stacks a dashed, rounded outline behind a SeparatorRow. The outer Box takes
 * its size from the SeparatorRow, and matchParentSize makes the canvas box exactly that size
 * without changing it, so the outline traces the row's bounds.
 */
package app.lazylist

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import ui.fill.Fill

class DashedDividerItem(
    private val spacing: Float,
    private val rowIndex: Int
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(lazyItemScope: LazyItemScope) {
        Box {
            // Dashed rounded outline drawn behind the row
            Box(
                modifier = Modifier.matchParentSize()
            ) {
                // The drawer works in raw pixels, so dp values are converted with the current
                // density; at density 2 they become 4, 8 and 32 px.
                val strokeWidth = with(LocalDensity.current) { 2.dp.toPx() }
                val dashGap = with(LocalDensity.current) { 4.dp.toPx() }
                val dotSize = with(LocalDensity.current) { 16.dp.toPx() }
                Canvas(
                    modifier = Modifier.fillMaxSize(),
                    onDraw = remember(strokeWidth, dashGap, dotSize) {
                        DashedLineDrawer(
                            strokeWidth = strokeWidth,
                            dashGap = dashGap,
                            dotSize = dotSize
                        )
                    }
                )
            }

            SeparatorRow(spacing, Fill.Solid(Color.White), "", { separatorLambda() }, null)
        }
    }

}
