/*
 * Carries client configuration as a JSON model that can also be passed through an Android Parcel.
 * The parcel holds the update string followed by the limits, and createFromParcel must read them
 * back in that same order.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientConfigPublic(
    @Json(name = "client_requires_update") val clientRequiresUpdateString: String?,
    @Json(name = "limits") val limits: ConfigLimits): Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clientRequiresUpdateString)
        // Limits are written inline after the string with no marker, so createFromParcel relies on
        // their exact position.
        limits.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClientConfigPublic> {
        private const val serialVersionUID: Long = 123
        override fun createFromParcel(parcel: Parcel): ClientConfigPublic {
            return ClientConfigPublic(parcel.readString(), ConfigLimits.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ClientConfigPublic?> {
            return arrayOfNulls(size)
        }
    }
}
