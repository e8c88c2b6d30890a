/*
 * Carries an optional profile UUID, post UUID and discount percentage for Moshi JSON, Android
 * Parcel and Java serialization. Every field defaults to null, so any subset can be supplied.
 */
package com.welnenia.apiClient.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class EarlyAccessInput(
    @Json(name = "profile_uuid") val profileUUID: String? = null,
    @Json(name = "post_uuid") val postUUID: String? = null,
    @Json(name = "discount_percentage") val discountPercentage: Float? = null,
) : Parcelable, Serializable {

    companion object {
        private const val serialVersionUID = 123L
    }
}
