/*
 * Carries a price with four Long amounts splitting it among creator, seller, platform and payment
 * fees, mapped from snake_case JSON keys.
 */
package com.welnenia.apiClient.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
@JsonClass(generateAdapter = true)
data class PricingBreakdown(
        @Json(name = "price") val price: PublicPrice,
        @Json(name = "creator_earnings") val creatorEarnings: Long,
        @Json(name = "seller_earnings") val sellerEarnings: Long,
        @Json(name = "platform_fees") val platformFees: Long,
        @Json(name = "payment_fees") val paymentFees: Long
): Serializable, Parcelable {
    companion object {
        /**
         * Java serialization compares this value on read, so changing it makes previously
         * serialized instances fail to load.
         */
        private const val serialVersionUID: Long = 123
    }
}
