/*
 * Pairs a regular and a discounted Pricing, either of which may be null, for Moshi JSON, Android
 * Parcel and Java serialization.
 */
package com.welnenia.apiClient.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CurrentFamilyPricing(
    @Json(name = "pricing") val pricing: Pricing?,
    @Json(name = "discounted_pricing") val discountedPricing: Pricing?,
) : Serializable, Parcelable {

    companion object {
        private const val serialVersionUID = 123L
    }
}
