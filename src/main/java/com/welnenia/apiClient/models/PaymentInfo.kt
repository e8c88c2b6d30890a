/*
 * Holds a purchase UUID, a nullable live flag and six more required strings covering keys,
 * secrets, customer and merchant details. Moshi decodes it from snake_case keys, and it can pass
 * between Android components as a Parcelable or through Java serialization. Only live may be null.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentInfo (

        @Json(name = "purchase_uuid")
        val purchaseUUID: String,

        @Json(name = "live")
        val live: Boolean?,

        @Json(name = "ephemeral_key_secret")
        val ephemeralKeySecret: String,

        @Json(name = "customer_id")
        val customerId: String,

        @Json(name = "client_secret")
        val clientSecret: String,

        @Json(name = "stripe_publishable_key")
        val stripePublishableKey: String,

        @Json(name = "merchant_display_name")
        val merchantDisplayName: String,

        @Json(name = "merchant_country_code")
        val merchantCountryCode: String
): java.io.Serializable, Parcelable {
   override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly, since a Parcel holds no names. live
     * uses a presence int followed by a value int, so null takes one int and true or false take
     * two.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(purchaseUUID)
        if (live == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt((if (live) 1 else 0))
        }
        out.writeString(ephemeralKeySecret)
        out.writeString(customerId)
        out.writeString(clientSecret)
        out.writeString(stripePublishableKey)
        out.writeString(merchantDisplayName)
        out.writeString(merchantCountryCode)
    }

    companion object {
        private const val serialVersionUID: Long = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentInfo> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PaymentInfo> {
        /**
         * The !! calls turn a null string read from the parcel into a NullPointerException.
         * writeToParcel writes only the non-null string properties, so a parcel it produced holds
         * none.
         */
        override fun createFromParcel(`in`: Parcel): PaymentInfo {
            return PaymentInfo (
purchaseUUID = `in`.readString()!!,
live = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
ephemeralKeySecret = `in`.readString()!!,
customerId = `in`.readString()!!,
clientSecret = `in`.readString()!!,
stripePublishableKey = `in`.readString()!!,
merchantDisplayName = `in`.readString()!!,
merchantCountryCode = `in`.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PaymentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
