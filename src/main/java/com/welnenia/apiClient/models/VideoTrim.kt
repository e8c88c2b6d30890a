/*
 * Holds two optional integer lists, start and duration, under the same JSON names, and can cross
 * Java serialization or an Android Parcel. createFromParcel reads each list as an int flag (0
 * means null), then a count, then that many ints. The header written by
 * ParcelListReader.writeListHeader in writeToParcel must therefore produce that flag and count.
 * start is always handled before duration on both sides.
 */
package com.welnenia.apiClient.models

import core.ParcelListReader
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class VideoTrim(
    @Json(name = "start")
    val start: List<Int>?,

    @Json(name = "duration")
    val duration: List<Int>?
)  : Serializable, Parcelable {
    companion object {
        /**
         * Changing this value breaks reading of Java-serialized instances written with the old
         * value.
         */
        @Suppress("ConstPropertyName")
        private const val serialVersionUID: Long = 123

        @JvmField
        val CREATOR: Parcelable.Creator<VideoTrim> = ParcelCreator()
    }
    class ParcelCreator : Parcelable.Creator<VideoTrim> {
        override fun createFromParcel(parcel: Parcel): VideoTrim = with(parcel) {
            VideoTrim(
                start = if (readInt() == 0) null else {
                    // The count sets the initial capacity, and a count of 0 gives an empty list
                    // rather than null.
                    val count = readInt()
                    ArrayList<Int>(count).apply {
                        repeat(count) { _ ->
                            add(parcel.readInt())
                        }
                    }
                },
                duration = if (readInt() == 0) null else {
                    val count = readInt()
                    ArrayList<Int>(count).apply {
                        repeat(count) { _ ->
                            add(parcel.readInt())
                        }
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<VideoTrim?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (start == null) writeInt(0) else {
            ParcelListReader.writeListHeader(
                this,
                1,
                start
            ).forEach {
                // Each element is written as one 32-bit int, one per element read back in
                // createFromParcel.
                writeInt((it as Number).toInt())
            }
        }
        // duration follows start directly, in the same flag, count and ints form, matching the
        // read order above.
        if (duration == null) writeInt(0) else {
            ParcelListReader.writeListHeader(
                this,
                1,
                duration
            ).forEach {
                writeInt((it as Number).toInt())
            }
        }
    }
}
