/*
 * Draws one thumbnail as a composable lambda object: CoverImage gets the asset at index and the
 * fallback stored under that asset's uuid, or null.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.welnenia.apiClient.models.Asset
import app.createModule.preview.PotentialAsset

private class AssetThumbnailContent(
    private val assets: List<Asset>,
    private val index: Int,
    private val fallbacks: Map<String, PotentialAsset>?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // index must be within the bounds of assets, or invoke throws.
        CoverImage(assets[index], fallbacks?.get(assets[index].uuid), Modifier)
    }
}
