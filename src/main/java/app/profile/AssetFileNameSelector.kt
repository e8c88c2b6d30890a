/*
 * Returns the asset's video download URL, or null if any link is missing.
 */
package app.profile

import com.welnenia.apiClient.models.Asset

object AssetFileNameSelector : (Asset?) -> String? {

    override fun invoke(asset: Asset?): String? {
        return asset?.formats?.video?.downloadUrl
    }
}
