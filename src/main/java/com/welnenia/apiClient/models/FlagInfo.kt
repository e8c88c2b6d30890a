/*
 * Wraps a single flagged boolean from the "flagged" JSON key and stores it in a parcel as an int.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class FlagInfo(
    @Json(name = "flagged") val flagged: Boolean
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // true is stored as 1 and false as 0.
        out.writeInt(if (this.flagged) 1 else 0)
    }

    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<FlagInfo> {
            override fun createFromParcel(parcel: Parcel): FlagInfo {
                // Any nonzero int reads back as true, so 1 gives true and 0 gives false.
                return FlagInfo(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<FlagInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
