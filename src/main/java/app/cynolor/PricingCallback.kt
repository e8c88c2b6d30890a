/*
 * Forwards each pricing it receives to the store as a PricingUpdateAction tagged with the fixed
 * name.
 */
package app.cynolor

import com.welnenia.apiClient.models.Pricing

internal class PricingCallback(
    private val owner: PurchaseDependencies,
    private val name: String
) : Function1<Pricing, Unit> {
    override fun invoke(pricing: Pricing) {
        owner.store.dispatch(PricingUpdateAction(name, pricing))
    }
}
