/*
 * Pairs an optional NftPublic with an optional SupplementsPublic for JSON and Parcel transport. In
 * the parcel, each field is preceded by an int flag: 0 means null, and 1 means the object's own
 * data follows. createFromParcel reads the two flags in the same order to decide whether to
 * rebuild each part.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class NftResponse(
    @Json(name = "nft") val nft: NftPublic?,
    @Json(name = "supplements") val supplementsPublic: SupplementsPublic?
): Serializable, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if(nft == null) {
           out.writeInt(0)
        } else {
            out.writeInt(1)
            // nft is a val, so after the null check it is smart-cast and written through its own
            // writeToParcel.
            nft.writeToParcel(out, flags)
        }
        if(supplementsPublic == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            supplementsPublic.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NftResponse> = ParcelCreator()
        private const val serialVersionUID = 123L
    }

    class ParcelCreator : Parcelable.Creator<NftResponse> {
        override fun createFromParcel(parcel: Parcel): NftResponse {
            // Must mirror writeToParcel: first the nft flag and its data, then the supplements
            // flag and its data.
            val nftPublic: NftPublic? = if (parcel.readInt() == 0) {
                null
            } else {
                NftPublic.CREATOR.createFromParcel(parcel)
            }
            val supplementsPublic: SupplementsPublic? = if (parcel.readInt() == 0) {
               null
            } else {
                // supplements is rebuilt through parcelize's creator lookup, while nft uses its
                // CREATOR field directly. Each must consume exactly what the matching
                // writeToParcel wrote.
                parcelableCreator<SupplementsPublic>().createFromParcel(parcel)
            }
            return NftResponse(nftPublic, supplementsPublic)
        }

        override fun newArray(size: Int): Array<NftResponse?> {
            return arrayOfNulls(size)
        }
    }
}
