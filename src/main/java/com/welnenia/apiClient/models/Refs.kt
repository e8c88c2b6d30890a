/*
 * Carries an optional nft reference, which Moshi fills from the nft key and which passes through
 * an Android Parcel as a single string.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Refs(
    @Json(name = "nft")
    val nft: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nft)
    }

    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<Refs> {
            override fun createFromParcel(parcel: Parcel): Refs {
                // Reads the one string that writeToParcel wrote, so a null nft comes back as null.
                return Refs(parcel.readString())
            }

            override fun newArray(size: Int): Array<Refs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
