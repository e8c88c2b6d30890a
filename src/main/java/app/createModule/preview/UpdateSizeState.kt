/*
 * Fits the onColorCalculated shape: it ignores the asset and stores the colour, using
 * defaultDominantColor when the colour is null.
 */
package app.createModule.preview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class UpdateSizeState(private val sizeState: MutableState<Color>) : (PotentialAsset, Color?) -> Unit {
    override fun invoke(asset: PotentialAsset, size: Color?) {
        sizeState.value = size ?: defaultDominantColor
    }
}
