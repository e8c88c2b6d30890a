/*
 * NftOfferedPublic holds a uuid and an edition number, and a generated Moshi adapter converts it
 * to and from JSON. It is also Parcelable: the uuid is written as a nullable string, then the
 * edition behind an int flag, and ParcelCreator reads them back in that order.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class NftOfferedPublic(
    @Json(name = "uuid") val uuid: String?,
    @Json(name = "edition") val edition: Int?
) : Serializable, Parcelable {

    companion object {
        private const val serialVersionUID = 123L

        @JvmField // otherwise an exception is thrown that the field can't be found
        val CREATOR: Parcelable.Creator<NftOfferedPublic> = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        // A null edition writes only the flag 0; otherwise the flag 1 comes first and then the
        // value, so edition 7 becomes 1, 7.
        if (edition == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(edition)
        }
    }

    class ParcelCreator : Parcelable.Creator<NftOfferedPublic> {
        override fun createFromParcel(parcel: Parcel): NftOfferedPublic = NftOfferedPublic(
            uuid = parcel.readString(),
            edition = if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<NftOfferedPublic?> = arrayOfNulls(size)
    }
}
