/*
 * Holds a count and a liked flag, both required in JSON, and flattens them into a Parcel as two
 * ints: count, then liked as 1 or 0.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class LikeInfo(
    @Json(name="count")
    val count: Int,

    @Json(name="liked")
    val liked: Boolean
): Serializable, Parcelable {
    companion object {
        private val serialVersionUID = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<LikeInfo> = object : Parcelable.Creator<LikeInfo> {
            // Reads in the same order that writeToParcel writes; any nonzero int restores liked as
            // true.
            override fun createFromParcel(parcel: Parcel) = LikeInfo(
                count = parcel.readInt(),
                liked = parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<LikeInfo>(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(count);
        out.writeInt(if (liked) 1 else 0);
    }

    override fun describeContents() = 0
}
