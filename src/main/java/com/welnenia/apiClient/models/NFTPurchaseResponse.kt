/*
 * Carries the result of a purchase, with a required NftPurchasePublic and an optional
 * SupplementsPublic, and converts through JSON, Java serialization and Parcels. In a Parcel, the
 * purchase's own encoding comes first. An int presence flag follows, and the supplements' encoding
 * comes after it only when the flag is 1.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class NFTPurchaseResponse(
    @Json(name = "purchase")
    val purchase: NftPurchasePublic,
    @Json(name = "supplements")
    val supplements: SupplementsPublic?,
    ): Serializable, Parcelable {

    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<com.welnenia.apiClient.models.NFTPurchaseResponse> {
            override fun createFromParcel(parcel: Parcel) = com.welnenia.apiClient.models.NFTPurchaseResponse(
                NftPurchasePublic.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<SupplementsPublic>().createFromParcel(parcel),
            )
            override fun newArray(size: Int) = arrayOfNulls<com.welnenia.apiClient.models.NFTPurchaseResponse?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        purchase.writeToParcel(out, flags)
        if (supplements == null) { out.writeInt(0) } else { out.writeInt(1); supplements.writeToParcel(out, flags) }
    }
}
