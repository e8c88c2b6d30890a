/*
 * Turns any change of an observed source into a re-emission of the mediator's current pair.
 */
package app.pricing

import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import app.domain.Currency2 as Currency

class PricingTierObserver<T>(
	private val pricingTierData: MediatorLiveData<Pair<String, Currency>>
) : Observer<T> {
	override fun onChanged(t: T) {
		pricingTierData.value = pricingTierData.value
	}
}
