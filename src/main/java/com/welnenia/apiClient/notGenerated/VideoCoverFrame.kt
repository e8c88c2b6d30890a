/*
 * A single-string value type that Moshi reads through a generated adapter and that can be passed
 * as Java Serializable or as Parcelable, writing and reading its one field in the same order.
 */
package com.welnenia.apiClient.notGenerated

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class VideoCoverFrame(
    val changeMe: String,
): Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(changeMe)
    }

    companion object {
        private const val serialVersionUID: Long = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoCoverFrame> {

            override fun createFromParcel(parcel: Parcel): VideoCoverFrame {
                // Throws if the parcel holds a null string here.
                return VideoCoverFrame(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<VideoCoverFrame?> {
                return arrayOfNulls(size)
            }
        }
    }
}
