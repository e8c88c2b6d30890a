/*
 * Wraps one suspend dominant-colour computation over the given bitmap, with Crop.empty as the
 * crop. The resulting colour, which may be null, is passed to the callback paired with the asset.
 */
package app.createModule.preview

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import app.ui.asset.computeDominantColor
import com.welnenia.apiClient.models.Crop

class DominantColorCalculation(
    private val bitmap: Bitmap,
    private val onColorCalculated: (PotentialAsset, Color?) -> Unit,
    private val asset: PotentialAsset
) {
    suspend operator fun invoke() {
        computeDominantColor(safeBitmap = bitmap, crop = Crop.empty) {
            onColorCalculated(asset, it)
        }
    }
}
