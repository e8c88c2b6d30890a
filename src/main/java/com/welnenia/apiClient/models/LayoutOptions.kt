/*
 * Holds optional layout settings, all null by default, read from JSON through a generated Moshi
 * adapter and passed between Android components as a Parcelable or Serializable. Parcel writing
 * and reading must keep the same field order: border, ratio, startingItem, then startingFrame.
 */
package com.welnenia.apiClient.models

import core.ParcelListReader
import android.os.Parcel
import android.os.Parcelable
import app.domain.FrameFormat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class LayoutOptions(
    @Json(name="border")
    val border: Boolean? = null,

    @Json(name="ratio")
    val ratio: FrameFormat? = null,

    @Json(name="starting_item")
    val startingItem: Int? = null,

    @Json(name="starting_frame")
    val startingFrame: BigDecimal? = null
): Serializable, Parcelable {
    companion object {
        private val serialVersionUID = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<LayoutOptions> = object : Parcelable.Creator<LayoutOptions> {
            // Each of the first three fields starts with an int that is 0 for null; any other
            // value means the field's value follows. ratio is rebuilt from its enum name, so an
            // unknown name makes valueOf throw.
            override fun createFromParcel(parcel: Parcel) = LayoutOptions(
                border = if (parcel.readInt() == 0) null else  parcel.readInt() != 0,
                ratio = if (parcel.readInt() == 0) null else  FrameFormat.valueOf(parcel.readString()!!),
                startingItem = if (parcel.readInt() == 0) null else parcel.readInt(),
                startingFrame = parcel.readSerializable() as BigDecimal?,
            )

            override fun newArray(size: Int) = arrayOfNulls<LayoutOptions>(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        when (border) {
            null -> out.writeInt(0)
            else -> ParcelListReader.writeFlag(out, 1, border)
        }

        when (ratio) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)

                // Written by name, so the value still reads back correctly if enum constants are
                // reordered, but not if they are renamed.
                out.writeString(ratio.name)
            }
        }

        when (startingItem) {
            null -> out.writeInt(0)
            else -> ParcelListReader.writeIntPair(out,1, startingItem)
        }

        out.writeSerializable(startingFrame);
    }

    override fun describeContents() = 0
}
