package app.cynolor

import com.welnenia.apiClient.models.NftOffer

/**
 * Applies the family pricing from the response to an offer, keeping the offer's own pricing
 * when the response has none.
 */
class NftOfferPriceApplier(
    private val parent: PostPricingReducer,
) : (NftOffer) -> NftOffer {

    override fun invoke(nftOffer: NftOffer): NftOffer {
        // The response's pricing wins. The offer's own pricing is used only when the response has
        // none.
        val pricing = parent.response.pricing ?: nftOffer.pricing
        // There is no fallback to the offer here, unlike the base pricing, so a null from the
        // response is passed on as is.
        val discountedPricing = parent.response.discountedPricing

        return NftOffer.withPricing(nftOffer, pricing, discountedPricing)
    }
}
