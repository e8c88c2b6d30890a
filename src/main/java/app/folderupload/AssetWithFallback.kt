/*
 * Pairs an API Asset with an optional, nullable local PotentialAsset.
 */
package app.folderupload

import app.createModule.preview.PotentialAsset
import com.welnenia.apiClient.models.Asset

data class AssetWithFallback(
    val asset: Asset,
    val fallback: PotentialAsset?
)
