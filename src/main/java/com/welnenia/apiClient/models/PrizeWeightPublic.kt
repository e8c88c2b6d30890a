/*
 * Holds one prize weight entry whose six fields are all optional. The entry is read from JSON
 * through a generated Moshi adapter and can be flattened to an Android Parcel. writeToParcel and
 * PrizeWeightPublicCreator must agree on field order and on the flag used for the two integers.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PrizeWeightPublic(
    @Json(name = "prize_uuid")
    val prizeUuid: String? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "editions")
    val editions: Int? = null,
    @Json(name = "weight")
    val weight: Int? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "asset")
    val asset: String? = null
): Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prizeUuid)
        parcel.writeString(title)
        // Parcel has no nullable int, so a 1 flag precedes a present value and a lone 0 marks
        // null. writeString carries null by itself.
        if (editions != null) {
            parcel.writeInt(1)
            parcel.writeInt(editions)
        } else {
            parcel.writeInt(0)
        }
        if (weight != null) {
            parcel.writeInt(1)
            parcel.writeInt(weight)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(description)
        parcel.writeString(asset)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Reads the fields in the order writeToParcel writes them.
    class PrizeWeightPublicCreator : Parcelable.Creator<PrizeWeightPublic> {
        override fun createFromParcel(parcel: Parcel): PrizeWeightPublic {
            return PrizeWeightPublic(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PrizeWeightPublic?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<PrizeWeightPublic> = PrizeWeightPublicCreator()
    }
}
