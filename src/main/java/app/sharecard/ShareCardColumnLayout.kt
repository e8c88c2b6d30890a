/*
 * Stacks the three placeable groups top to bottom, leading first and trailing last, each centered
 * horizontally within width.
 */
package app.sharecard

import androidx.compose.ui.layout.Placeable

class ShareCardColumnLayout(
    val leading: List<Placeable>,
    val middle: List<Placeable>,
    val trailing: List<Placeable>,
    val width: Int,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(scope) {
        var y = 0
        leading.forEach {
            // For width 300, a 101-wide item gets x = 99, since integer division drops the half
            // pixel.
            it.placeRelative(x = (width - it.width) / 2, y = y)
            y += it.height
        }
        middle.forEach {
            it.placeRelative(x = (width - it.width) / 2, y = y)
            y += it.height
        }
        trailing.forEach {
            it.placeRelative(x = (width - it.width) / 2, y = y)
            y += it.height
        }
    }
}
