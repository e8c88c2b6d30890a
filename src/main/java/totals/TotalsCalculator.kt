/*
 * Casts the LiveData types of the resale inputs to the ones pricingTierLiveData expects. The casts
 * are unchecked, so no value is converted, and a null currency reaches pricingTierLiveData
 * unchanged.
 */
package totals

import androidx.lifecycle.LiveData
import app.api.NftApi
import app.domain.Currency2
import app.ui.common.Resource
import com.welnenia.apiClient.models.PricingTierResponse
import pricing.pricingTierLiveData

object TotalsCalculator {
    /**
     * The breakdown of a resale at the typed price (fees, royalty and revenue by platform), as
     * pricingTierLiveData gives it.
     */
    @Suppress("UNCHECKED_CAST")
    fun combine(
        priceText: LiveData<String>,
        nftCurrency: LiveData<Currency2?>,
        triggerFlow: LiveData<Any>,
        nftApi: NftApi,
    ): LiveData<Resource<PricingTierResponse>> =
        pricingTierLiveData(priceText as LiveData<String?>, nftCurrency as LiveData<Currency2>, triggerFlow, nftApi)
}
