/*
 * Holds one encoded file's size, pixel dimensions and optional audio channel count, duration and
 * download link, and carries it through an Android Parcel, Java serialization or JSON with
 * snake_case keys. writeToParcel and CREATOR must stay in lockstep: fields go out and come back in
 * the same order, and the nullable channel count travels as a presence flag followed by the value.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class AssetFile(
    @Json(name = "size") val size: Int,
    @Json(name = "width") val width: Int,
    @Json(name = "height") val height: Int,
    @Json(name = "audio_channels") val audioChannels: Int? = null,
    @Json(name = "duration") val duration: BigDecimal? = null,
    @Json(name = "download_url") val downloadUrl: String? = null
) : Serializable, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(size)
        writeInt(width)
        writeInt(height)
        // Writes 1 and then the count when present, or a single 0 when null; a count of 0 still
        // goes out as 1 then 0, so it reads back as 0 and not as null.
        writeInt(audioChannels.let { it?.run {
            writeInt(1)
            audioChannels
        } ?: 0 })
        writeSerializable(duration)
        writeString(downloadUrl)
    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<AssetFile> = object : Parcelable.Creator<AssetFile> {
            // Reads in writeToParcel's order, and the channel flag decides whether a second int is
            // consumed.
            override fun createFromParcel(parcel: Parcel) = AssetFile(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readString()
            )
            override fun newArray(size: Int): Array<AssetFile?> = arrayOfNulls(size)
        }
        private const val serialVersionUID = 123L
    }
}
