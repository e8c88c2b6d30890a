/*
 * Pairs a dp width and height; toIntSize converts each side to pixels for a density and truncates
 * the fraction, so 262.5px becomes 262.
 */
package app.crop.editor

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

data class DpSize(val width: Dp, val height: Dp) {
    fun toIntSize(density: Density): IntSize = IntSize(
        width = with(density) { width.toPx() }.toInt(),
        height = with(density) { height.toPx() }.toInt()
    )
}
