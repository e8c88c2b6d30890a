/*
 * Resolves a post's first asset reference against fallback assets keyed by uuid and passes index 0
 * to assetModuleDefaults. AssetPreview calls assetPreview with index 0 and a fill-size modifier.
 */
package app.ui.slider

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.createModule.preview.PotentialAsset
import app.state2.UiPost
import com.welnenia.apiClient.models.Asset

@Composable
fun PostAssetsSection(post: UiPost, fallbackAssets: Map<String, PotentialAsset>) {
    val assetsRefs = post.module.assets
    val reference = assetsRefs?.firstOrNull()
    val asset = fallbackAssets.findAsset(reference)
    assetModuleDefaults(0, reference, asset)
}

@Composable
fun AssetPreview(potentialAsset: PotentialAsset) {
    assetPreview(0, potentialAsset, Modifier.fillMaxSize())
}

fun Map<String, PotentialAsset>.findAsset(
    reference: Asset?,
): PotentialAsset? {
    // Returns null when the reference is null, when its uuid is null, or when no entry has that
    // key.
    return reference?.uuid?.let { this[it] }
}
