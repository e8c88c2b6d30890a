/*
 * Holds the numeric limits returned by the API, such as price bounds, an edition cap, password
 * rules and a price refresh interval. The values are read from JSON by key through the Moshi
 * annotations and passed between Android components as a Parcel. Every property is non-null, so
 * writeToParcel writes all ten values with no presence flags, and ConfigLimitsCreator reads them
 * in the same sequence. Each Long and Int read must line up with its write, since the Parcel
 * stores no field names.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This class represents the limits given by the API
 */
@JsonClass(generateAdapter = true)
data class ConfigLimits(
    @Json(name = "max_nft_price") val maxNftPrice: Long,
    @Json(name = "min_nft_price") val minNftPrice: Long,
    @Json(name = "min_nft_price_eth") val minNftPriceETH: Long,
    @Json(name = "max_nft_price_eth") val maxNftPriceETH: Long,
    @Json(name = "max_nft_editions") val maxNftEditions: Int,
    @Json(name = "min_password_length") val minPasswordLength: Int,
    @Json(name = "min_password_upper_case") val minPasswordUpperCase: Int,
    @Json(name = "min_password_lower_case") val minPasswordLowerCase: Int,
    @Json(name = "price_refresh_rate_sec") val priceRefreshRateSec: Long,
    @Json(name = "magic_nft_price_eth") val magicNftPriceEth: Long
) : Serializable, Parcelable {
    /**
     * CREATOR is the static field Android resolves by name to rebuild ConfigLimits from a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigLimits> = ConfigLimitsCreator()
        private const val serialVersionUID: Long = 123
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This write order is the read order in createFromParcel; adding, removing or reordering a
        // property means changing both methods.
        out.writeLong(this.maxNftPrice)
        out.writeLong(this.minNftPrice)
        out.writeLong(this.minNftPriceETH)
        out.writeLong(this.maxNftPriceETH)
        // The switch from writeLong to writeInt here must be mirrored by readInt at the same
        // positions, or every later value is read misaligned.
        out.writeInt(this.maxNftEditions)
        out.writeInt(this.minPasswordLength)
        out.writeInt(this.minPasswordUpperCase)
        out.writeInt(this.minPasswordLowerCase)
        out.writeLong(this.priceRefreshRateSec)
        out.writeLong(this.magicNftPriceEth)
    }
}

internal class ConfigLimitsCreator : Parcelable.Creator<ConfigLimits> {
    override fun createFromParcel(source: Parcel): ConfigLimits {
        return ConfigLimits(
            maxNftPrice = source.readLong(),
            minNftPrice = source.readLong(),
            minNftPriceETH = source.readLong(),
            maxNftPriceETH = source.readLong(),
            maxNftEditions = source.readInt(),
            minPasswordLength = source.readInt(),
            minPasswordUpperCase = source.readInt(),
            minPasswordLowerCase = source.readInt(),
            priceRefreshRateSec = source.readLong(),
            magicNftPriceEth = source.readLong()
        )
    }

    /**
     * Android uses newArray to allocate typed arrays for parcelled lists; entries start null until
     * filled.
     */
    override fun newArray(size: Int): Array<ConfigLimits?> {
        return arrayOfNulls(size)
    }
}
