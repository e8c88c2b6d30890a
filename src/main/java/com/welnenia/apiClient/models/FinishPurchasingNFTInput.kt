/*
 * Holds the two strings sent as payment_provider and purchase_uuid. They are parcelled as two
 * consecutive strings in declaration order and rebuilt in that order.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class FinishPurchasingNFTInput(
    @Json(name = "payment_provider") val paymentProvider: String,
    @Json(name = "purchase_uuid") val purchaseUUID: String
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order must match the constructor argument order in createFromParcel: provider
        // first, then UUID.
        out.writeString(this.paymentProvider)
        out.writeString(this.purchaseUUID)
    }

    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<FinishPurchasingNFTInput> {
            override fun createFromParcel(parcel: Parcel): FinishPurchasingNFTInput {
                // Both reads are asserted non-null, so a parcel holding a null string at either
                // position throws instead of building an object.
                return FinishPurchasingNFTInput(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FinishPurchasingNFTInput?> {
                return arrayOfNulls(size)
            }
        }
    }
}
