package app.pricing

import androidx.arch.core.util.Function
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MutableLiveData
import app.api.NftApi
import app.ui.common.Resource
import app.ui.common.createCallStateFlow
import app.domain.Currency2 as Currency
import kotlinx.coroutines.delay
import kotlin.math.roundToLong

class PricingTierTransformer<I, O>(
	private val pricingTierApi: NftApi
) : Function<I, O> {
	/**
	 * Parses the price text, scales it by the currency delimiter and rounds to the nearest Long, so "1.5"
	 * with a delimiter of 100 queries 150. Unparseable text, or a result of zero, yields Idle with
	 * no API call.
	 */
	override fun apply(input: I): O {
		@Suppress("UNCHECKED_CAST")
		val pricingTierInput = (input as Pair<String, Currency>).first
		val currencyInput = input.second
		@Suppress("UNCHECKED_CAST")
		return (pricingTierInput.toDoubleOrNull()
			?.times(currencyInput.delimiter)
			?.roundToLong()
			?.takeIf { it != 0L }
			?.let { transactionPrice: Long ->
				createCallStateFlow(
					request = {
						pricingTierApi.getPricingTier(
							transactionPrice,
							currencyInput,
							true
						)
					},
					mapping = { it }
				) {
					delay(200)
				}.asLiveData()
			} ?: MutableLiveData(Resource.Loading)) as O
	}
}
