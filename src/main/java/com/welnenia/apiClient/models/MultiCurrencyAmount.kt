/*
 * Holds one Long amount each for USD and ETH and returns one of them for a Currency2 value. It
 * converts through JSON, Java serialization and Parcels, and the Parcel writer and creator must
 * keep the same field order.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import app.domain.Currency2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class MultiCurrencyAmount(
    @Json(name = "USD")
    val usd: Long,
    @Json(name = "ETH")
    val eth: Long,
): Serializable, Parcelable {

    /**
     * Because this when is an expression, it must cover every Currency2 constant, so adding a
     * currency breaks compilation here until a branch is added.
     */
    fun amountIn(currency: app.domain.Currency2): Long {
        return when(currency) {
            app.domain.Currency2.USD -> this.usd
            app.domain.Currency2.ETH -> this.eth
        }
    }

    companion object {
        private const val serialVersionUID = 123L

        @JvmField val CREATOR = object : Parcelable.Creator<com.welnenia.apiClient.models.MultiCurrencyAmount> {
            // Reads usd and then eth, the order writeToParcel writes them; swapping either side
            // would silently exchange the two amounts.
            override fun createFromParcel(parcel: Parcel) = com.welnenia.apiClient.models.MultiCurrencyAmount(
                parcel.readLong(),
                parcel.readLong()
            )
            override fun newArray(size: Int) = arrayOfNulls<com.welnenia.apiClient.models.MultiCurrencyAmount?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(usd)
        out.writeLong(eth)
    }
}
