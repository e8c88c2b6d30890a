/*
 * Describes a resell listing: a Long price, held in the property priceInCents and named price in
 * JSON, plus an optional description. It converts through JSON, Java serialization and Parcels.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class NFTResellRequest(
    @Json(name = "price")
    val priceInCents: Long,
    @Json(name = "description")
    val description: String?,
): Serializable, Parcelable {

    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<com.welnenia.apiClient.models.NFTResellRequest> {
            override fun createFromParcel(parcel: Parcel) = com.welnenia.apiClient.models.NFTResellRequest(
                parcel.readLong(),
                parcel.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<com.welnenia.apiClient.models.NFTResellRequest?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(priceInCents)
        out.writeString(description)
    }
}
