/*
 * Receives a post's current family pricing and dispatches a PostPricingReducer carrying both the
 * post id and the response, so the update is keyed by that post.
 */
package app.cynolor

import app.state2.EntityId

import com.welnenia.apiClient.models.CurrentFamilyPricing

class PricingResponseHandler(
    val deps: FamilyPricingDependencies,
    val command: EntityId.PostId,
) : (CurrentFamilyPricing) -> Unit {
    override fun invoke(pricingResponse: CurrentFamilyPricing) {
        deps.store.dispatch(
            PostPricingReducer(command, pricingResponse)
        )
    }
}
