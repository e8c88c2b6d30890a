/*
 * Places each measured child at the offset that TagsFlowRow computed for it.
 */
package app.createpost

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

class FlowRowPlacementBlock(
    private val placeables: List<Placeable>,
    private val positions: List<IntOffset>
) : (Placeable.PlacementScope) -> Unit {
    /**
     * positions must have an entry for every placeable, matched by the index i.
     */
    override fun invoke(layout: Placeable.PlacementScope) {
        var i = 0
        for (placeable in placeables) {
            val pos = positions[i]
            with(layout) {
                placeable.place(pos.x, pos.y)
            }
            i++
        }
    }
}
