/*
 * Holds one optional listed flag, mapped by Moshi to the JSON key "listed" and passable as a
 * Parcelable or through Java serialization.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatchNftInput (

        @Json(name = "listed")
        val listed: Boolean? = null
): java.io.Serializable, Parcelable {
   override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a presence int first: null becomes the single int 0, false becomes 1 then 0, and true
     * becomes 1 then 1. createFromParcel reads in the same order.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        if (listed == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt((if (listed) 1 else 0))
        }
    }

    companion object {
        private const val serialVersionUID: Long = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<PatchNftInput> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PatchNftInput> {
        override fun createFromParcel(`in`: Parcel): PatchNftInput {
            return PatchNftInput (
listed = if (`in`.readInt() == 0) null else `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PatchNftInput?> {
            return arrayOfNulls(size)
        }
    }
}
