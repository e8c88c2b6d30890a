/*
 * Holds one purchase record with seven required fields and lets it travel both as JSON, under the
 * snake_case names in the annotations, and across Android Parcels. writeToParcel and
 * ParcelCreator.createFromParcel must use the same field order: uuid, createdAt, the three ids,
 * price, then state. Any change to one must be mirrored in the other, or fields are read into the
 * wrong slots.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.domain.OperationStatus as OpState

import java.io.Serializable

import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class NftPurchasePublic(
    @Json(name="uuid") val uuid: String,
    @Json(name="created_at") val createdAt: OffsetDateTime,
    @Json(name="nft_uuid") val nftUUID: String,
    @Json(name="creator_uuid") val creatorUUID: String,
    @Json(name="buyer_uuid") val buyerUUID: String,
    @Json(name = "price") val price: Long,
    @Json(name = "state") val state: OpState
): Serializable, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        // createdAt goes through Java serialization rather than a string, and the reader casts it
        // back to OffsetDateTime.
        out.writeSerializable(createdAt)
        out.writeString(nftUUID)
        out.writeString(creatorUUID)
        out.writeString(buyerUUID)
        out.writeLong(price)
        // State travels as its constant name, and the reader rebuilds it with valueOf, which
        // throws IllegalArgumentException for a name that matches no constant.
        out.writeString(state.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NftPurchasePublic> = ParcelCreator()
        private const val serialVersionUID = 123L
    }

    class ParcelCreator : Parcelable.Creator<NftPurchasePublic> {
        override fun createFromParcel(parcel: Parcel): NftPurchasePublic {
            // Reads in exactly the write order; each `as String` cast throws if readString yields
            // null.
            return NftPurchasePublic(
                parcel.readString() as String,
                parcel.readSerializable() as OffsetDateTime,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readLong(),
                OpState.valueOf(parcel.readString() as String)
            )
        }

        override fun newArray(size: Int): Array<NftPurchasePublic?> {
            return arrayOfNulls(size)
        }
    }
}
