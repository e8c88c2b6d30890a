/*
 * Holds a price as USD and ETH amounts, a base currency, and optional net, gas and gross
 * breakdowns. It selects the amount in the base currency and can rebuild the price around a new
 * base amount. Values cross Android parcels in a fixed order that CREATOR reads back in the same
 * sequence.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import app.domain.Currency2

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pricing(
  @Json(name = "USD") val usd: Long,
  @Json(name = "ETH") val eth: Long,
  @Json(name = "base_currency") val baseCurrency: Currency2,
  @Json(name = "net") val net: MultiCurrencyAmount?,
  @Json(name = "gas") val gas: MultiCurrencyAmount?,
  @Json(name = "gross") val gross: MultiCurrencyAmount?
) : Serializable, Parcelable {

  /**
   * The when has no else branch, so it compiles only while USD and ETH cover every Currency2
   * value.
   */
  val baseAmount get() = when (baseCurrency) {
    Currency2.USD -> usd
    Currency2.ETH -> eth
  }

  /**
   * Returns a new Pricing and leaves this one unchanged. l becomes the base amount, the other
   * currency is set to -1L, net is built from l, and gas is kept. gross is gas in the base
   * currency (0 if gas is null) plus l. For example, base USD with gas.usd 150 and l 1000 gives
   * gross MultiCurrencyAmount(1150, -1).
   */
  fun plusGas(l: Long) = when (baseCurrency) {
    Currency2.USD -> Pricing(l, -1L, Currency2.USD,
        MultiCurrencyAmount(l, -1L),
        gas, MultiCurrencyAmount((gas?.usd ?: 0L) + l, -1L)
        )
    Currency2.ETH -> Pricing(-1L, l, Currency2.ETH,
        MultiCurrencyAmount(-1L, l) ,
        gas, MultiCurrencyAmount(-1L, (gas?.eth ?: 0L) + l)
    )
  }

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, i: Int) {
    out.writeLong(usd)
    out.writeLong(eth)
    // The enum travels by name, and valueOf in createFromParcel throws if Currency2 has no value
    // by that name.
    out.writeString(baseCurrency.name)
    // Each optional amount is written as a 0 flag, or as a 1 followed by the amount's own parcel
    // data.
    if (net == null) {
      out.writeInt(0)
    }
    else {
      out.writeInt(1)
      net.writeToParcel(out, i)
    }
    if (gas == null) {
      out.writeInt(0)
    }
    else {
      out.writeInt(1)
      gas.writeToParcel(out, i)
    }
    if (gross == null) {
      out.writeInt(0)
    }
    else {
      out.writeInt(1)
      gross.writeToParcel(out, i)
    }
  }

  companion object {

    @JvmField public val CREATOR: android.os.Parcelable.Creator<Pricing> = object :
        android.os.Parcelable.Creator<Pricing> {
      override fun createFromParcel(parcel: android.os.Parcel): Pricing = Pricing(
          parcel.readLong(),
          parcel.readLong(), Currency2.valueOf(parcel.readString()!!),
          if (parcel.readInt() == 0) null else com.welnenia.apiClient.models.MultiCurrencyAmount.CREATOR.createFromParcel(parcel),
          if (parcel.readInt() == 0) null else com.welnenia.apiClient.models.MultiCurrencyAmount.CREATOR.createFromParcel(parcel),
          if (parcel.readInt() == 0) null else com.welnenia.apiClient.models.MultiCurrencyAmount.CREATOR.createFromParcel(parcel)
      )
      override fun newArray(size: Int): Array<Pricing?> = kotlin.arrayOfNulls(size)
    }

    private const val serialVersionUID = 123L
  }
}
