/*
 * NftOffer is a JSON model whose Moshi adapter is generated, and it also implements Serializable
 * and Parcelable. writeToParcel and ParcelCreator.createFromParcel must handle the fields in the
 * same order. Each nullable non-string field is preceded by an int flag, 0 for null and 1 for
 * present. withPricing builds a modified copy rather than changing an offer.
 */
package com.welnenia.apiClient.models

import core.ParcelListReader
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class NftOffer(
    @Json(name = "title") val title: String?,
    @Json(name = "pricing") val pricing: Pricing?,
    @Json(name = "discounted_pricing") val discountedPricing: Pricing?,
    @Json(name = "discount_percentage") val discountedPercentage: Int?,
    @Json(name = "edition_count") val editionsCount: Int?,
    @Json(name = "nft") val nft: NftOfferedPublic?
) : Serializable, Parcelable {

    companion object {
        private const val serialVersionUID = 123L

        @JvmField // otherwise an exception is thrown that the field can't be found
        public val CREATOR: Parcelable.Creator<NftOffer> = ParcelCreator()

        /**
         * Returns a copy that replaces both pricing fields, with null allowed, and keeps title,
         * percentage, edition count and nft unchanged.
         */
        @JvmStatic
        fun withPricing(
            offer: NftOffer,
            fullPricing: Pricing?,
            discountedPricing: Pricing?,
        ): NftOffer = offer.copy(
            pricing = fullPricing,
            discountedPricing = discountedPricing,
        )
    }

    override fun describeContents(): Int = 0

    /**
     * The write order is title, pricing, discounted pricing, percentage, edition count, nft. Any
     * change here needs the same change in createFromParcel. Nested Pricing and NftOfferedPublic
     * values write their own fields after the flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        if (pricing == null) out.writeInt(0) else {
            out.writeInt(1)
            pricing.writeToParcel(out, flags)
        }
        if (discountedPricing == null) out.writeInt(0) else {
            out.writeInt(1)
            discountedPricing.writeToParcel(out, flags)
        }
        when {
            // createFromParcel reads a flag and then the value as two ints, so the else branch has
            // to produce 1 followed by the number; for example, 25 is written as 1, 25.
            discountedPercentage == null -> out.writeInt(0)
            else -> ParcelListReader.writeIntPair(out, 1, discountedPercentage)
        }
        when {
            editionsCount == null -> out.writeInt(0)
            else -> ParcelListReader.writeIntPair(out, 1, editionsCount)
        }
        if (nft == null) out.writeInt(0) else {
            out.writeInt(1)
            nft.writeToParcel(out, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<NftOffer> {
        /**
         * Named arguments are evaluated in the order written, so each flag is read just before the
         * value it guards, matching the write order.
         */
        override fun createFromParcel(parcel: Parcel): NftOffer = NftOffer(
            title = parcel.readString(),
            pricing = if (parcel.readInt() == 0) null else Pricing.CREATOR.createFromParcel(parcel),
            discountedPricing = if (parcel.readInt() == 0) null else Pricing.CREATOR.createFromParcel(parcel),
            discountedPercentage = if (parcel.readInt() == 0) null else parcel.readInt(),
            editionsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            nft = if (parcel.readInt() == 0) null else NftOfferedPublic.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<NftOffer?> = arrayOfNulls(size)
    }
}
