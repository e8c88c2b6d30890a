/*
 * Holds optional folder and post strings and an optional anyNft flag, usable as Moshi JSON, Java
 * serialized data, or an Android Parcel.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPreReqItem(
    @Json(name = "folder")
    val folder: String? = null,
    @Json(name = "post")
    val post: String? = null,
    @Json(name = "any_nft")
    val anyNft: Boolean? = null
) : Serializable, Parcelable {
    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<ApiPreReqItem> = object : Parcelable.Creator<ApiPreReqItem> {
            // The nullable Boolean is read as a presence int and then, only if that int is
            // nonzero, a value int. For example, 1,0 gives false and 0 gives null.
            override fun createFromParcel(parcel: Parcel) = ApiPreReqItem(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<ApiPreReqItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(folder)
        out.writeString(post)
        // Null is encoded as a single 0 and a value as 1 followed by 1 or 0, matching the reads in
        // createFromParcel.
        if (anyNft == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (anyNft) 1 else 0)
        }
    }
}
