/*
 * Holds the server's two-factor flag and lets it move as JSON under the key "two_fa_enabled",
 * through Java serialization, or inside an Android Parcel, where the Boolean is stored as a single
 * int.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TfaStatusResponse(
    @Json(name = "two_fa_enabled")
    val twoFaEnabled: Boolean
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True is written as 1 and false as 0, and createFromParcel treats any nonzero int as
        // true, so these two sides must change together.
        parcel.writeInt(if (twoFaEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TfaStatusResponse> {
            override fun createFromParcel(parcel: Parcel): TfaStatusResponse =
                TfaStatusResponse(parcel.readInt() != 0)
            override fun newArray(size: Int): Array<TfaStatusResponse?> = arrayOfNulls(size)
        }

        private const val serialVersionUID = 123L
    }
}
