/*
 * Holds an early access entry with three optional fields, named for JSON by @Json and copied
 * across Android parcels by hand; writeToParcel and CREATOR must keep the same field order.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarlyAccessPublic(
    @Json(name = "profile_uuid")
    val profileUUID: String? = null,
    @Json(name = "post_uuid")
    val postUUID: String? = null,
    @Json(name = "discount_percentage")
    val discountPercentage: Float? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(profileUUID)
        out.writeString(postUUID)
        // A flag int comes first because writeFloat cannot carry null: 0 means absent, and 1 means
        // a float follows.
        if (discountPercentage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(discountPercentage)
        }
    }

    companion object {
        private const val serialVersionUID: Long = 123L
        @JvmField
        val CREATOR: Parcelable.Creator<EarlyAccessPublic> = object : Parcelable.Creator<EarlyAccessPublic> {
            override fun createFromParcel(parcel: Parcel) = EarlyAccessPublic (
                profileUUID = parcel.readString(),
                postUUID = parcel.readString(),
                discountPercentage = if (parcel.readInt() == 0) null else parcel.readFloat(),
            )
            override fun newArray(size: Int) = arrayOfNulls<EarlyAccessPublic?>(size)
        }
    }
}
