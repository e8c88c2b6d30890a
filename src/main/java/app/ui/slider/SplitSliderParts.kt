/*
 * Builds the pieces of a before/after slider: two clip shapes that split a box at a ratio of its
 * width, a fixed-width divider shape, and the round drag knob with its centre dot. Given the same
 * ratio, the leading and trailing shapes cover the box edge to edge without overlapping.
 */
package app.ui.slider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/** Keeps the part of the box before the split: the first ratio of its width. */
class LeadingClipLambda(private val ratio: Float) : Shape {
    /**
     * Example: ratio 0.3 on a 1000px box keeps x from 0 to 300. The ratio is used as given, and x
     * is counted from the left edge.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density) =
        Outline.Rectangle(Rect(0f, 0f, size.width * ratio, size.height))
}

/** Keeps the part of the box after the split. */
class TrailingClipLambda(private val ratio: Float) : Shape {
    /**
     * With the same ratio of 0.3 and 1000px, this keeps x from 300 to 1000, meeting the leading
     * clip exactly.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density) =
        Outline.Rectangle(Rect(size.width * ratio, 0f, size.width, size.height))
}

/** Keeps a line of width dp at the box's start: the divider drawn at the split. */
class FixedWidthShape(private val width: Float) : Shape {
    /**
     * The width is in dp and becomes pixels with the density passed at outline time; 2 at density
     * 3 gives 6px.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density) =
        Outline.Rectangle(Rect(0f, 0f, with(density) { width.dp.toPx() }, size.height))
}

/** The round knob that drags the split. */
fun Modifier.dragHandleStyle(): Modifier = size(32.dp).clip(CircleShape).background(Color.White)

/** The knob's centre mark. */
@Composable
fun DragHandle() {
    // An 8dp dot. The clip comes before the background, so the fill takes the circle's shape.
    Box(Modifier.size(8.dp).clip(CircleShape).background(Color.Black))
}
