/*
 * Holds the request body for one asset: a required uuid plus an optional crop, dominant color and
 * video cover frame, each of which defaults to null. The same value can travel as JSON through
 * Moshi, through Java serialization, or inside an Android Parcel. The private parcel constructor
 * must read fields in exactly the order writeToParcel writes them. Each nested object is preceded
 * by an int flag, 0 or 1, that says whether the object follows.
 */
package com.welnenia.apiClient.notGenerated

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.welnenia.apiClient.models.Crop
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CreateAssetCommand(
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "crop")
    val crop: Crop? = null,
    @Json(name = "dominant_color")
    val dominantColor: String? = null,
    @Json(name = "video_cover_frame")
    val videoCoverFrame: VideoCoverFrame? = null,
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateAssetCommand> = object :
            Parcelable.Creator<CreateAssetCommand> {
            override fun createFromParcel(parcel: Parcel) = CreateAssetCommand(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CreateAssetCommand?>(size)
        }

        /**
         * Fixed value, so serialized forms stay readable only while the field layout is unchanged.
         */
        private const val serialVersionUID: kotlin.Long = 123
    }

    /**
     * A null uuid in the parcel fails here on the non-null assertion rather than producing an
     * object with a null uuid.
     */
    private constructor(parcel: Parcel) : this(
        uuid = parcel.readString()!!,
        crop = run { if (parcel.readInt() == 0) null else parcelableCreator<Crop>().createFromParcel(parcel) },
        dominantColor = parcel.readString(),
        videoCoverFrame = run { if (parcel.readInt() == 0) null else VideoCoverFrame.CREATOR.createFromParcel(parcel) }
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        // The flag written here is read back first in the parcel constructor, so both sides must
        // agree on 0 meaning absent.
        if (crop == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            crop.writeToParcel(dest, flags)
        }
        dest.writeString(dominantColor)
        if (videoCoverFrame == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            videoCoverFrame.writeToParcel(dest, flags)
        }
    }
}
