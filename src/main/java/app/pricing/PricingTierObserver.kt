package app.pricing

import androidx.lifecycle.Observer
import androidx.lifecycle.g0_2
import app.domain.Currency2 as Currency

class PricingTierObserver<T>(
	private val pricingTierData: g0_2<Pair<String, Currency>>
) : Observer<T> {
	override fun onChanged(t: T) {
		// Writes the current pair back unchanged so it is emitted again whenever T changes.
		pricingTierData.value = pricingTierData.value
	}
}
