/*
 * Gives an asset's cover375 download URL, null when any link is missing.
 */
package app.profile

import com.welnenia.apiClient.models.Asset

object AssetFileNameMapper : (Asset?) -> String? {
  override fun invoke(asset: Asset?): String? {
    return asset?.formats?.cover375?.downloadUrl
  }
}
