/*
 * Spreads its non-empty children across the width with equal gaps between them; children of zero
 * width are placed but take no space and add no gap.
 */
package app.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints

/**
 * Lays the time units out in a row across the whole width, spread as with SpaceBetween. Children
 * are measured without a width bound, so the fillMaxWidth spacers between them take no room.
 */
@Composable
fun TimeUnitsContainer(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Layout(content, modifier) { measurables, constraints ->
        val placeables = measurables.map { it.measure(Constraints(maxHeight = constraints.maxHeight)) }
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else placeables.sumOf { it.width }
        val height = placeables.maxOfOrNull { it.height } ?: 0
        val shown = placeables.count { it.width > 0 }
        // Example: width 300 and children 50, 0, 60, 0, 70 give shown 3 and gap (300 - 180) / 2 =
        // 60, so they sit at 0, 110 and 230; integer division leaves any remainder at the right
        // end.
        val gap = if (shown > 1) (width - placeables.sumOf { it.width }).coerceAtLeast(0) / (shown - 1) else 0
        layout(width, height) {
            var x = 0
            placeables.forEach {
                it.placeRelative(x, 0)
                if (it.width > 0) x += it.width + gap
            }
        }
    }
}
