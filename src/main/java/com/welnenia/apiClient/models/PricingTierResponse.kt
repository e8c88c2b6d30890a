/*
 * Describes one pricing tier with required USD and ETH Long amounts and a base currency. It also
 * holds an optional HasTier under apple and separate PricingBreakdown values for apple and stripe,
 * each defaulting to null when absent.
 */
package com.welnenia.apiClient.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.domain.Currency2 as Currency
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
@JsonClass(generateAdapter = true)
data class PricingTierResponse(
        @Json(name = "USD") val usd: Long,
        @Json(name = "ETH") val eth: Long,
        @Json(name = "base_currency") val baseCurrency: Currency,
        @Json(name = "apple") val apple: HasTier? = null,
        @Json(name = "apple_breakdown") val appleBreakdown: PricingBreakdown? = null,
        @Json(name = "stripe_breakdown") val stripeBreakdown: PricingBreakdown? = null
): Serializable, Parcelable {
    companion object {
        /**
         * This is the same serialVersionUID as PricingBreakdown, and Java serialization compares
         * it on read.
         */
        private const val serialVersionUID: Long = 123
    }
}
