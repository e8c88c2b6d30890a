/*
 * Models a balance as a total and a spendable MultiCurrencyAmount, read from JSON through a
 * generated Moshi adapter and passed between Android components as a Parcelable.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Balance(
    @Json(name = "total")
    val total: MultiCurrencyAmount,
    @Json(name = "spendable")
    val spendable: MultiCurrencyAmount,
) : Serializable, Parcelable {

    /**
     * Check if the user can pay [usdAmount] with their spendable balance.
     */
    fun canCover(usdAmount: Long): Boolean {
        // Only the usd part of spendable is compared, and equality counts as covered: with
        // spendable.usd at 500, an amount of 500 gives true and 501 gives false.
        return spendable.usd >= usdAmount
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Total is written before spendable, and createFromParcel reads them back in that same
        // order.
        total.writeToParcel(parcel, flags)
        spendable.writeToParcel(parcel, flags)
    }

    companion object {

        @Suppress("PrivatePropertyName")
        private const val serialVersionUID: Long = 123

        @JvmField
        val CREATOR: Parcelable.Creator<Balance> = object : Parcelable.Creator<Balance> {

            override fun createFromParcel(parcel: Parcel): Balance =
                Balance(
                    total = MultiCurrencyAmount.CREATOR.createFromParcel(parcel),
                    spendable = MultiCurrencyAmount.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<Balance?> = arrayOfNulls(size)
        }
    }

}
