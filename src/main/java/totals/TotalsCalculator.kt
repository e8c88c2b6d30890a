package totals

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.api.NftApi
import app.domain.Currency2
import app.ui.common.Resource
import app.ui.common.createCallState
import com.welnenia.apiClient.models.PricingTierResponse
import java.math.BigDecimal

object TotalsCalculator {
    /**
     * The breakdown of a resale at the typed price (fees, royalty and revenue by platform). It is
     * Empty while a call runs and while the price is not a number or the currency is unknown; a
     * new price, currency or trigger asks the server again. The amount sent is the price times
     * the currency's delimiter, truncated, as NftResellThunk.Input holds it.
     */
    fun combine(
        priceText: LiveData<String>,
        nftCurrency: LiveData<Currency2?>,
        triggerFlow: LiveData<Any>,
        nftApi: NftApi,
    ): LiveData<Resource<PricingTierResponse>> {
        val inputs = MediatorLiveData<Unit>()
        listOf(priceText, nftCurrency, triggerFlow).forEach { source -> inputs.addSource(source) { inputs.value = Unit } }
        return inputs.switchMap {
            val price = priceText.value?.trim()?.toBigDecimalOrNull()
            val currency = nftCurrency.value
            if (price == null || currency == null) {
                MutableLiveData<Resource<PricingTierResponse>>(Resource.Empty)
            } else {
                val amount = price.multiply(BigDecimal(currency.delimiter)).toLong()
                createCallState(
                    call = { nftApi.getPricingTier(amount, currency, true) },
                    sideEffect = { it }
                ).asLiveData()
            }
        }
    }
}
