/*
 * Wraps a NumUnreadCounts value from the JSON key "counts". It can be written to a Parcel as a
 * presence flag followed by the counts' own data, or stored with Java serialization.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HasCounts(
    @Json(name = "counts")
    val counts: NumUnreadCounts?,
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Creator<HasCounts> = object : Creator<HasCounts> {
            // A flag of 0 gives null. Any other flag means NumUnreadCounts data follows, which its
            // own CREATOR reads. The read order must match writeToParcel.
            override fun createFromParcel(source: Parcel): HasCounts {
                return HasCounts(
                    if (source.readInt() == 0) null else NumUnreadCounts.CREATOR.createFromParcel(
                        source,
                    ),
                )
            }

            override fun newArray(size: Int): Array<HasCounts?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Fixed so that Java serialization sees the same class version across builds.
         */
        private const val serialVersionUID: Long = 123
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 0 for null counts, or 1 followed by the counts written by NumUnreadCounts itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (counts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            counts.writeToParcel(dest, flags)
        }
    }
}
