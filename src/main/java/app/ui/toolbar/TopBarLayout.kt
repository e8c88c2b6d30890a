/*
 * Lays out a top bar with start, end and middle slots using SubcomposeLayout. The start and end
 * slots are measured first. The width of the wider of the two is then reserved on both sides
 * before the middle slot is measured, so the middle stays clear of both. The bar takes the full
 * maximum width and is as tall as the tallest child, but never shorter than BarHeight. Every child
 * is centered vertically. The start child is pinned to the left, the end child to the right, and
 * the middle child is centered on the full width.
 */
package app.ui.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.roundToInt

val BarHeight = 44.dp

/** The minimum bar height, under the name the screens use. */
val TopBarHeight get() = BarHeight

/** The top bar: [TopBarLayout] under the name the screens use. */
@Composable
fun TopBar(
    start: @Composable () -> Unit,
    end: @Composable () -> Unit,
    middle: @Composable () -> Unit,
) = TopBarLayout(start, end, middle)

@Composable
fun TopBarLayout(
    start: @Composable () -> Unit,
    end: @Composable () -> Unit,
    middle: @Composable () -> Unit,
) {
    // BarHeight is converted to whole pixels so that it can be compared with the placeables'
    // integer heights.
    val barHeightPx = LocalDensity.current.run { BarHeight.toPx() }.roundToInt()
    SubcomposeLayout { constraints ->
        val startPlaceables: Placeable? =
            subcompose(Slot.Start, start).map {
                // Each slot is measured with the parent's constraints. Only the first measured
                // child is kept and placed.
                it.measure(constraints)
            }.firstOrNull()
        val endPlaceable: Placeable? =
            subcompose(Slot.End, end).map {
                it.measure(constraints)
            }.firstOrNull()

        // Both sides reserve the same width, so the middle child can be centered on the full bar
        // width.
        val widthNeeded = max(startPlaceables?.width ?: 0, endPlaceable?.width ?: 0)

        val maxBoxWidth = constraints.maxWidth

        // The middle slot is kept clear of the wider side slot on both sides
        val middlePlaceable: Placeable? =
            subcompose(Slot.Middle, middle).map {
                it.measure(
                    constraints.copy(
                        maxWidth = max(0, constraints.maxWidth - widthNeeded * 2),
                    )
                )
            }.firstOrNull()

        val centerHeight: Int? = middlePlaceable?.height

        val mxhei = max(
            max(
                startPlaceables?.height ?: 0,
                endPlaceable?.height ?: 0
            ), centerHeight ?: 0
        )
        // With the default 44dp and short children, the height is barHeightPx.
        val height = max(
            mxhei,
            barHeightPx
        )

        layout(maxBoxWidth, height) {
            startPlaceables?.let {
                // (height - child height) / 2 centers the child vertically; integer division
                // rounds the offset down.
                val startY = (height - it.height) / 2
                it.place(
                    0,
                    startY
                )
            }

            endPlaceable?.let {
                val startY = (height - it.height) / 2
                it.place(
                    maxBoxWidth - it.width,
                    startY
                )
            }

            middlePlaceable?.let {
                val startY = (height - it.height) / 2
                it.place(
                    (maxBoxWidth / 2) - (it.width / 2),
                    startY
                )
            }
        }
    }
}
