/*
 * Groups up to nine optional renditions of one asset, each an AssetFile under its own JSON name,
 * and parcels them as a fixed sequence of slots. For each slot writeToParcel emits 0 when absent,
 * or 1 followed by the nested AssetFile's own fields in the same Parcel. CREATOR reads the slots
 * back in the identical order, so adding, removing or reordering a property means changing both
 * sides and the constructor order together.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AssetFormatSet(
    @Json(name = "video") val video: AssetFile? = null,
    @Json(name = "video375_2x") val video3752x: AssetFile? = null,
    @Json(name = "uncropped") val uncropped: AssetFile? = null,
    @Json(name = "cover375") val cover375: AssetFile? = null,
    @Json(name = "original") val original: AssetFile? = null,
    @Json(name = "full1080") val full1080: AssetFile? = null,
    @Json(name = "thumb360") val thumb360: AssetFile? = null,
    @Json(name = "thumb264") val thumb264: AssetFile? = null,
    @Json(name = "panorama") val panorama: AssetFile? = null
) : Serializable, Parcelable {

    override fun describeContents() = 0

    /**
     * Nested files are written inline rather than with writeParcelable, so no class name is stored
     * and the reader has to know each slot's type.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        if (video == null) writeInt(0) else {
            writeInt(1)
            video.writeToParcel(out, flags)
        }
        if (video3752x == null) writeInt(0) else {
            writeInt(1)
            video3752x.writeToParcel(out, flags)
        }
        if (uncropped == null) writeInt(0) else {
            writeInt(1)
            uncropped.writeToParcel(out, flags)
        }
        if (cover375 == null) writeInt(0) else {
            writeInt(1)
            cover375.writeToParcel(out, flags)
        }
        if (original == null) writeInt(0) else {
            writeInt(1)
            original.writeToParcel(out, flags)
        }
        if (full1080 == null) writeInt(0) else {
            writeInt(1)
            full1080.writeToParcel(out, flags)
        }
        if (thumb360 == null) writeInt(0) else {
            writeInt(1)
            thumb360.writeToParcel(out, flags)
        }
        if (thumb264 == null) writeInt(0) else {
            writeInt(1)
            thumb264.writeToParcel(out, flags)
        }
        if (panorama == null) writeInt(0) else {
            writeInt(1)
            panorama.writeToParcel(out, flags)
        }
    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<AssetFormatSet> = object : Parcelable.Creator<AssetFormatSet> {
            // Kotlin evaluates arguments left to right, so each flag is read just before the
            // AssetFile it guards, and each nested read consumes exactly what AssetFile wrote; for
            // example, a parcel holding only original begins 0, 0, 0, 0, 1 and then original's
            // size.
            override fun createFromParcel(parcel: Parcel) = AssetFormatSet(
                if (parcel.readInt() == 0) null else AssetFile.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AssetFile.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AssetFile.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AssetFile.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AssetFile.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AssetFile.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AssetFile.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AssetFile.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AssetFile.CREATOR.createFromParcel(parcel)
            )
            // Arrays start as all nulls, which the Array<AssetFormatSet?> type allows.
            override fun newArray(size: Int): Array<AssetFormatSet?> = arrayOfNulls(size)
        }
        private const val serialVersionUID = 123L
    }
}
