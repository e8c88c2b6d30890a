/*
 * Measures each child with the parent's constraints, then places every child centred in its slot
 * and vertically centred against the tallest child.
 */
package sharecard

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

// Places the children in equal slots, each one centred in its own slot
object SpacedRowMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        val placeables = measurables.map { measurable ->
            measurable.measure(constraints)
        }

        // maxOf throws on an empty list, so at least one child is expected.
        val maxChildHeight = placeables.maxOf { it.height }

        // Slot width is maxWidth divided by the child count plus one. For example, 500 px and 4
        // children give 100 px slots and a 400 px wide row.
        val width = placeables.size * (constraints.maxWidth / (placeables.size + 1))

        return layout(width, maxChildHeight) {

            placeables.forEachIndexed { index, placeable ->

                val itemWidth = constraints.maxWidth / (placeables.size + 1)
                // Continuing that example, a 40 px child at index 0 is centred at 50, so x = 100 -
                // 50 - 20 = 30.
                val x = itemWidth * (index + 1) - itemWidth / 2 - placeable.width / 2

                placeable.place(x, y = (maxChildHeight - placeable.height) / 2)
            }

        }
    }
}
