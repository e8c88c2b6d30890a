/*
 * Derives slide sizes and snap anchors from the available width, the aspect ratio and the item
 * count. Each slide is 95% of the total width, and its height follows from the aspect ratio. The
 * same values are kept in Dp and in pixels so that layout and fling code can share one Anchors.
 */
package app.ui.slider

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

data class SliderConfig(
    val itemWidth: Dp,
    val itemHeight: Dp,
    val itemWidthPx: Float,
    val itemSizePx: IntSize,
    val anchors: Anchors,
) {
    companion object {
        fun create(totalWidth: Dp, aspectRatio: Float, density: Density, count: Int): SliderConfig {
            val widthFactor = 0.95f
            val totalContentWidth = totalWidth * widthFactor
            val itemW = totalContentWidth
            // For example, a width of 380dp and an aspect ratio of 1.9 give a height of 200dp.
            val itemH = itemW / aspectRatio
            val itemWidthPx = density.run { itemW.toPx() }
            // This is half of the 5% margin, so 10dp when the total width is 400dp.
            val itemPaddingPx = density.run { ((totalWidth - itemW) / 2f).toPx() }
            // Truncating to Int drops the fractional pixel that itemWidthPx keeps.
            val itemWithPaddingPx = density.run { itemW.toPx().toInt() }
            val slidePxValue = IntSize(itemWithPaddingPx, density.run { itemH.toPx().toInt() })

            // The first item snaps to the start, the last one to the end, the rest are centered
            val anchors = (0..<count).map { item ->
                when (item) {
                    // The 0 branch is listed first, so with a count of 1 the single anchor is 0. A
                    // count of 0 gives no anchors.
                    0 -> 0f
                    // At density 1 and a width of 400dp, three items give anchors 0, 370 and 740.
                    count - 1 -> (item * itemWidthPx) - (itemPaddingPx * 2)
                    else -> (item * itemWidthPx) - itemPaddingPx
                }
            }

            return SliderConfig(
                itemWidth = itemW,
                itemHeight = itemH,
                itemWidthPx = itemWidthPx,
                itemSizePx = slidePxValue,
                anchors = Anchors(
                    anchors = anchors,
                    itemPaddingPx = itemPaddingPx,
                    itemWidthPx = itemWidthPx,
                ),
            )
        }
    }
}
