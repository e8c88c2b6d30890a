/*
 * Models a displayed price as an amount with a currency, as Free, or as Hidden. The factory
 * functions map a zero amount to Free, and the hidden variants can return Hidden instead.
 */
package app.lanrolio

import app.domain.Currency2
import com.welnenia.apiClient.models.Pricing

sealed class Price {
    data class HasPrice(val amount: Long, val currency: Currency2) : Price() {
        override fun toString() = "HasPrice(amount=$amount, currency=$currency)"
    }

    object Free : Price()

    object Hidden : Price()

    companion object PriceFactory {
        fun fromAmount(amount: Long, currency: Currency2): Price {
            // Example: an amount of 0 gives Free, and 250 gives HasPrice(250, currency).
            return if (amount == 0L) Free else create(amount, currency)
        }

        fun fromPricing(pricing: Pricing): Price {
            return if (pricing.baseAmount == 0L) Free else create(pricing.baseAmount, pricing.baseCurrency)
        }

        fun fromAmountHidden(amount: Long, currency: Currency2, hidden: Boolean): Price {
            return if (hidden) Hidden else fromAmount(amount, currency)
        }

        /**
         * Unlike fromAmountHidden, the hidden flag only matters for a zero amount; a non-zero base
         * amount always yields HasPrice.
         */
        fun fromPricingHidden(pricing: Pricing, hidden: Boolean): Price {
            return if (pricing.baseAmount == 0L) {
                if (hidden) Hidden else Free
            } else {
                create(pricing.baseAmount, pricing.baseCurrency)
            }
        }

        fun create(amount: Long, currency: Currency2) = HasPrice(amount, currency)
    }
}
