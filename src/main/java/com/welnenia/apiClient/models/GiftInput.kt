/*
 * Request body naming a gift by up to three UUID strings: NFT, profile and post. Every field
 * defaults to null, so callers and JSON may leave any of them out. The class can travel through a
 * Parcel as three strings in a fixed order, or be stored with Java serialization.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftInput(
    @Json(name = "nft_uuid")
    val nftUUID: String? = null,
    @Json(name = "profile_uuid")
    val profileUUID: String? = null,
    @Json(name = "post_uuid")
    val postUUID: String? = null,
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Creator<GiftInput> = object : Creator<GiftInput> {
            // Reads nftUUID, then profileUUID, then postUUID, the same order writeToParcel uses. A
            // null that was written comes back as null.
            override fun createFromParcel(source: Parcel): GiftInput {
                return GiftInput(
                    nftUUID = source.readString(),
                    profileUUID = source.readString(),
                    postUUID = source.readString(),
                )
            }

            override fun newArray(size: Int): Array<GiftInput?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Fixed so that Java serialization sees the same class version across builds.
         */
        private const val serialVersionUID: Long = 123
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.nftUUID)
        dest.writeString(this.profileUUID)
        dest.writeString(this.postUUID)
    }
}
