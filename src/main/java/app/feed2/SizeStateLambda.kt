/*
 * Layout callback that writes the size from its LayoutCoordinates into sizeState, replacing the
 * earlier value on every call.
 */
package app.feed2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

class SizeStateLambda(private val sizeState: MutableState<IntSize?>) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(value: LayoutCoordinates) {
        val it: LayoutCoordinates = value
        sizeState.value = it.size
    }
}
