/*
 * Holds an integer amount and a currency enum. It is decoded from JSON by a Moshi adapter and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR must use the same
 * order: amount first, then the currency's enum name.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import app.domain.PaymentCurrencyType
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublicPrice(
    @Json(name = "amount")
    val amount: Long,
    @Json(name = "currency")
    val currency: PaymentCurrencyType
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.amount)
        parcel.writeString(this.currency.name)
    }

    companion object {
        private const val serialVersionUID: Long = 123
        @JvmField
        val CREATOR: Parcelable.Creator<PublicPrice> = object : Parcelable.Creator<PublicPrice> {
            override fun createFromParcel(parcel: Parcel) = PublicPrice(
                parcel.readLong(),
                PaymentCurrencyType.valueOf(parcel.readString()!!)
            )
            override fun newArray(size: Int): Array<PublicPrice?> = arrayOfNulls(size)
        }
    }
}
