/*
 * Models one listed NFT entry from the API: Moshi maps its snake_case JSON keys onto nullable
 * properties, and the entry can be written to and rebuilt from an Android Parcel or
 * Java-serialized. writeToParcel and CREATOR.createFromParcel must stay in lockstep. After the two
 * leading strings, the reader takes a presence int before each field, with 0 meaning null, so the
 * writer must emit fields in the same order with the same markers.
 */
package com.welnenia.apiClient.models

import core.ParcelListReader
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.domain.Currency2 as BaseCurrency
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ListedNftItem(
    @Json(name = "nft_uuid") val nftUUID: String?,
    @Json(name = "repost_uuid") val repostUuid: String?,
    @Json(name = "price") val price: Long?,
    @Json(name = "currency") val currency: BaseCurrency?,
    @Json(name = "nft_edition") val nftEdition: Int?,
    @Json(name = "pricing") val pricing: Pricing?,
    @Json(name = "locked") val locked: Boolean?,
    @Json(name = "owner") val owner: ProfileMini?,
) : Serializable, Parcelable {

    companion object {
        /**
         * Fixed serialization version; changing it makes Java-serialized instances written earlier
         * unreadable.
         */
        private const val serialVersionUID = 123L
        @JvmField
        val CREATOR = object: Creator<ListedNftItem> {
            // Reads fields in exactly the order writeToParcel wrote them, so changing one side
            // without the other shifts every later read. Currency comes back through valueOf on
            // the stored enum name, and valueOf throws if that name matches no constant. For
            // locked, any nonzero int reads as true.
            override fun createFromParcel(parcel: Parcel) = ListedNftItem(
                nftUUID = parcel.readString(),
                repostUuid = parcel.readString(),
                price = if (parcel.readInt() == 0) null else parcel.readLong(),
                currency = if (parcel.readInt() == 0) null else BaseCurrency.valueOf(parcel.readString()!!),
                nftEdition = if (parcel.readInt() == 0) null else parcel.readInt(),
                pricing = if (parcel.readInt() == 0) null else Pricing.CREATOR.createFromParcel(parcel),
                locked = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                owner = if (parcel.readInt() == 0) null else ProfileMini.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<ListedNftItem?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, v: Int) {
        out.run {
            writeString(nftUUID)
            writeString(repostUuid)
            if (price == null)
                writeInt(0)
            else {
                writeInt(1)
                writeLong(price)
            }
            if (currency == null)
                writeInt(0)
            else {
                writeInt(1)
                // Stores the enum by its name, which createFromParcel turns back into a constant
                // with valueOf.
                writeString(currency.name)
            }
            if (nftEdition == null) {
                writeInt(0)
            } else {
                // createFromParcel expects a 1 marker and then the edition as an int at this
                // position, so this helper call must produce that layout.
                ParcelListReader.writeIntPair(out, 1, nftEdition)
            }
            if (pricing == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested Pricing writes itself inline here, and Pricing.CREATOR reads it back
                // from the same position.
                pricing.writeToParcel(out, v)
            }
            if (locked == null) {
                writeInt(0)
            } else {
                // createFromParcel reads a 1 marker and then an int, where nonzero means true, so
                // this helper call must write in that shape.
                ParcelListReader.writeFlag(out, 1, locked)
            }
            if (owner == null) {
                writeInt(0)
            } else {
                writeInt(1)
                owner.writeToParcel(out, v)
            }
        }
    }
}
