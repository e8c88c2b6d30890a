/*
 * When invoked, combines the latest price text and currency into a pair and pushes it to the
 * pricing-tier mediator.
 */
package app.pricing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.domain.Currency2 as Currency

class PricingTierRefresher(
	private val transactionPriceInput: LiveData<String?>,
	private val currencyInput: LiveData<Currency>,
	private val pricingTierInput: MediatorLiveData<Pair<String, Currency>>
) : () -> Unit {
	override fun invoke() {
		val newTransactionPriceInputValue = transactionPriceInput.value
		val newCurrencyInputValue = currencyInput.value
		// Until both inputs hold a value, the mediator keeps its last pair.
		if (newTransactionPriceInputValue != null && newCurrencyInputValue != null) {
			pricingTierInput.value = Pair(
				newTransactionPriceInputValue,
				newCurrencyInputValue
			)
		}
	}
}
