/*
 * Builds the LiveData chain that turns a typed price and a currency into a pricing-tier request. A
 * MediatorLiveData collects both inputs as one pair. switchMap starts a new request each time that
 * pair is set and drops the previous request.
 */
package pricing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap
import app.api.NftApi
import app.domain.Currency2
import app.pricing.PricingTierObserver
import app.pricing.PricingTierRefresher
import app.pricing.PricingTierTransformer
import app.ui.common.Resource
import com.welnenia.apiClient.models.PricingTierResponse

/**
 * The pricing tier of the typed price in the chosen currency. A new price or currency asks again
 * once both are set, and so does each emission of refreshTrigger; text that is not a price gives
 * Loading without a call.
 */
fun pricingTierLiveData(
    priceText: LiveData<String?>,
    currency: LiveData<Currency2>,
    refreshTrigger: LiveData<*>,
    nftApi: NftApi,
): LiveData<Resource<PricingTierResponse>> {
    val input = MediatorLiveData<Pair<String, Currency2>>()
    val refresher = PricingTierRefresher(priceText, currency, input)
    // Both inputs go through the same refresher, which reads the current value of each, so a
    // change to either one can set a new pair.
    input.addSource(priceText) { refresher() }
    input.addSource(currency) { refresher() }
    input.addSource(refreshTrigger, PricingTierObserver(input))
    // Each emission of input stops observation of the previous request's LiveData, so only the
    // latest price and currency deliver results.
    return input.switchMap(PricingTierTransformer<Pair<String, Currency2>, LiveData<Resource<PricingTierResponse>>>(nftApi)::apply)
}
