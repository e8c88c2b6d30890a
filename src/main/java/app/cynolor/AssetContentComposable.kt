/*
 * Draws one asset in a box sized exactly to the given width and height and anchored top-start, by
 * passing the asset and its potential asset to assetModuleDefaults.
 */
package app.cynolor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.createModule.preview.PotentialAsset
import app.crop.editor.DpSize
import app.ui.slider.assetModuleDefaults
import com.welnenia.apiClient.models.Asset

@Suppress("ktlint:standard:function-naming")
@Composable
fun AssetContentComposable(
    themeContext: DpSize,
    asset: Asset,
    potentialAsset: PotentialAsset
) {
    Box(
        modifier = Modifier
            .width(themeContext.width)
            .height(themeContext.height),
        contentAlignment = Alignment.TopStart
    ) {
        // The leading 0 is passed unchanged, and assetModuleDefaults decides what it means.
        assetModuleDefaults(
            0,
            asset,
            potentialAsset
        )
    }
}
