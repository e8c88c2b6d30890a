/*
 * Holds a tag string with its count and can be carried by Moshi JSON, Java serialization and
 * Android Parcels.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TagInfo(
    @Json(name = "tag")
    val tag: String,
    @Json(name = "count")
    val count: Int,
) : Serializable, Parcelable {

    /**
     * The tag is written first and the count second, and createFromParcel reads them back in that
     * order, so the two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tag)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val serialVersionUID: Long = 123L
        @JvmField
        val CREATOR = object : Parcelable.Creator<TagInfo> {
            override fun createFromParcel(parcel: Parcel): TagInfo {
                // The !! throws if the parcel holds a null string at this position, which
                // writeToParcel never writes because tag is non-null.
                return TagInfo(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<TagInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
