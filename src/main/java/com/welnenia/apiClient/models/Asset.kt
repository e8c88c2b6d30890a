/*
 * Describes a media asset with its identifier, kind, request state, upload endpoint, formats,
 * crop, video trim, cover frame and colour. Moshi reads it from JSON, and it passes between
 * Android components as a Parcelable or Serializable. writeToParcel and CREATOR encode each
 * nullable field as a presence int followed by its data, and the two must keep the same order.
 * copyWithCropAndColor gives Java callers a copy that changes only crop and dominantColor.
 */
package com.welnenia.apiClient.models

import core.ParcelListReader
import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.domain.MediaType
import app.domain.RequestStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Asset(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "kind") val kind: MediaType? = null,
    @Json(name = "state") val state: RequestStatus? = null,
    @Json(name = "upload_to") val uploadEndpoint: Endpoint? = null,
    @Json(name = "formats") val formats: AssetFormatSet? = null,
    @Json(name = "crop") val crop: Crop? = null,
    @Json(name = "video_trim") val videoTrim: VideoTrim? = null,
    @Json(name = "video_cover_frame") val videoCoverFrame: List<Int>? = null,
    @Json(name = "dominant_color") val dominantColor: String? = null,
) : Serializable, Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        // Enums are stored by name, so on reading valueOf needs the same constant to exist or it
        // throws IllegalArgumentException.
        if (kind == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(kind.name)
        }
        if (state == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(state.name)
        }
        // Nested objects write a 1 followed by their own parcel data, or only a 0 when null.
        parcel.writeInt(uploadEndpoint?.let { 1 } ?: 0)
        uploadEndpoint?.writeToParcel(parcel, flags)
        parcel.writeInt(formats?.let { 1 } ?: 0)
        formats?.writeToParcel(parcel, flags)
        parcel.writeInt(crop?.let { 1 } ?: 0)
        crop?.writeToParcel(parcel, flags)
        parcel.writeInt(videoTrim?.let { 1 } ?: 0)
        videoTrim?.writeToParcel(parcel, flags)
        if (videoCoverFrame == null) {
            parcel.writeInt(0)
        } else {
            // Writes the presence flag and list header, then yields the elements to write
            val iterator = ParcelListReader.writeListHeader(parcel, 1, videoCoverFrame)
            while (iterator.hasNext()) {
                // Each element is cast through Number before toInt and takes one int in the
                // parcel.
                parcel.writeInt((iterator.next() as Number).toInt())
            }
        }
        parcel.writeString(dominantColor)
    }

    companion object {
        private const val serialVersionUID: Long = 123L
        @JvmField val CREATOR: Parcelable.Creator<Asset> = object : Parcelable.Creator<Asset> {
            // Reads in writer order; every presence int of 0 yields null without consuming further
            // data.
            override fun createFromParcel(parcel: Parcel) = Asset(
                uuid = parcel.readString()!!,
                kind = if (parcel.readInt() == 0) null else MediaType.valueOf(parcel.readString()!!),
                state = if (parcel.readInt() == 0) null else RequestStatus.valueOf(parcel.readString()!!),
                uploadEndpoint = if (parcel.readInt() == 0) null else Endpoint.CREATOR.createFromParcel(parcel),
                formats = if (parcel.readInt() == 0) null else AssetFormatSet.CREATOR.createFromParcel(parcel),
                crop = if (parcel.readInt() == 0) null else parcelableCreator<Crop>().createFromParcel(parcel),
                videoTrim = if (parcel.readInt() == 0) null else VideoTrim.CREATOR.createFromParcel(parcel),
                videoCoverFrame = if (parcel.readInt() == 0) null else {
                    // After the presence int the reader expects the element count and then that
                    // many ints, so the header written above must fit this layout; for [3, 7] the
                    // reader expects 1, 2, 3, 7.
                    val size = parcel.readInt()
                    ArrayList<Int>(size).apply {
                        repeat(size) {
                            this.add(parcel.readInt())
                        }
                    }
                },
                dominantColor = parcel.readString(),
            )
            override fun newArray(size: Int): Array<Asset?> = arrayOfNulls(size)
        }

        /**
         * JvmStatic lets Java call Asset.copyWithCropAndColor directly; all other fields are
         * copied unchanged from asset, and a null argument clears that value.
         */
        @JvmStatic
        fun copyWithCropAndColor(asset: Asset, crop: Crop?, dominantColor: String?) =
            asset.copy(crop = crop, dominantColor = dominantColor)
    }
}
