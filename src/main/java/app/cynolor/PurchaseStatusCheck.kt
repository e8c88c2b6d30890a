/*
 * Picks a MysteryBoxPrizeTag: Loading when the model has no displayCode or the mapped purchase
 * resource holds Failed, otherwise Unavailable.
 */
package app.cynolor

import app.ui.common.Resource
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic

class PurchaseStatusCheck(
    val purchaseState: Resource<CheckNFTPurchaseResponsePublic>?,
    val viewModel: CynoLorUiModel?,
) : () -> MysteryBoxPrizeTag {
    override fun invoke(): MysteryBoxPrizeTag {
        // A null purchaseState gives false here, not null, because let still runs on the null
        // result.
        val purchaseFailed = purchaseState?.map(AuthorizedNavigation.mapper).let { state ->
            val data = (state as? Resource.Fetched)?.data
            val isFailed = data is PurchaseState.Failed
            isFailed
        }
        return when {
            viewModel?.displayCode == null || purchaseFailed == true -> MysteryBoxPrizeTag.Loading
            else -> MysteryBoxPrizeTag.Unavailable
        }
    }
}
