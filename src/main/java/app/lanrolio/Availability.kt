/*
 * Sorts an offer's sale state into sealed Availability cases that carry Price values, then picks
 * the case from the offer, its family counters and the user's NFT. Every case implements
 * Resellable, and every case except SoldOutWithResells is also Sellable. canResell returns true
 * for each data class and false only for NotResellable.
 */
package app.lanrolio

import app.state2.UiNft
import com.welnenia.apiClient.models.NftOffer
import com.welnenia.apiClient.models.NiftyFamilyCountersPublic

sealed class Availability {
    data class Discounted(val originalPriceInCents: Price, val discountedPriceInCents: Price) : Availability(), Resellable, Sellable {
        private val resellable: Boolean = true

        override fun canResell() = resellable
        override fun toString() = "Discounted(originalPriceInCents=$originalPriceInCents, discountedPriceInCents=$discountedPriceInCents)"
    }

    data class Regular(val original: Price) : Availability(), Resellable, Sellable {
        private val resellable: Boolean = true

        override fun canResell() = resellable
        override fun toString() = "Regular(original=$original)"
    }

    data class SoldOut(val original: Price) : Availability(), Resellable, Sellable {
        private val resellable: Boolean = true

        override fun canResell() = resellable
        override fun toString() = "SoldOut(original=$original)"
    }

    data class SoldOutWithResells(val resellPrice: Price) : Availability(), Resellable {
        override fun canResell() = resellable
        override fun toString() = "SoldOutWithResells(resellPrice=$resellPrice)"

        /**
         * Declared after the overrides but set during construction, so canResell always sees true.
         */
        private val resellable: Boolean = true
    }

    object NotResellable : Availability(), Resellable, Sellable {
        override fun canResell() = false
    }
}

/**
 * What the banner offers: an edition listed for resale at its listing price; once no initial
 * edition remains, the lowest listed resale or sold out; else the offer's price, discounted when
 * the offer has a discount.
 */
fun availabilityFor(offer: NftOffer, counters: NiftyFamilyCountersPublic?, nft: UiNft?): Resellable {
    // A listed NFT takes precedence over the offer; a listed NFT with no pricing yields
    // NotResellable.
    if (nft != null && nft.isListed) {
        return nft.pricing?.let { Availability.SoldOutWithResells(Price.fromPricing(it)) } ?: Availability.NotResellable
    }
    // Without offer pricing the later checks are skipped, even when the counters show a sellout.
    val pricing = offer.pricing ?: return Availability.NotResellable
    val discounted = offer.discountedPricing
    return when {
        // Only an exact count of zero matches, and null counters skip this branch, so a sellout
        // wins over a discount. Example: remaining 0 with minAvailPrice 500 gives
        // SoldOutWithResells(500 in the offer's base currency); a null minAvailPrice gives SoldOut
        // at the offer price.
        counters?.remainingInitialEditions == 0 -> counters.minAvailPrice
            ?.let { Availability.SoldOutWithResells(Price.fromAmount(it, pricing.baseCurrency)) }
            ?: Availability.SoldOut(Price.fromPricing(pricing))
        discounted != null -> Availability.Discounted(Price.fromPricing(pricing), Price.fromPricing(discounted))
        else -> Availability.Regular(Price.fromPricing(pricing))
    }
}
