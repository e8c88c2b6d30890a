/*
 * Holds one optional string and can travel as JSON through the Moshi adapter requested by
 * @JsonClass, through Java serialization, or in an Android Parcel.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Any(
    @Json(name = "bogus")
    val bogus: String? = null
) : Serializable, Parcelable {
    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<Any> = object : Parcelable.Creator<Any> {
            // Reads back the single string that writeToParcel wrote; a null written there comes
            // back as null.
            override fun createFromParcel(parcel: Parcel) = Any(parcel.readString())

            override fun newArray(size: Int): Array<Any?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(bogus)
    }
}
