/*
 * Function object that, each time it is invoked, returns AssetListModel.create applied to the held
 * assets and potential-asset map.
 */
package app.cynolor

import app.assetlist.AssetListModel
import app.createModule.preview.PotentialAsset
import com.welnenia.apiClient.models.Asset

class AssetListSupplier(
    private val assets: List<Asset>,
    private val potentialAssets: Map<String, PotentialAsset>
) : () -> Any? {
    override fun invoke(): Any? {
        return AssetListModel.create(assets, potentialAssets)
    }
}
