/*
 * Records an update for one target. The type and target string are required, while the like and
 * flagging details are optional nested Parcelables. In the Parcel form each optional part is
 * preceded by a 0 or 1 presence flag, and the parts follow a fixed order that createFromParcel
 * repeats.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.domain.EntityType
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TargetUpdate(
    /**
     * type of the target
     */
    @Json(name = "tt")
    val tt: EntityType,
    /**
     * the target, in string form
     */
    @Json(name = "tu")
    val tu: String,
    @Json(name = "likes")
    val likes: LikeInfo? = null,
    @Json(name = "flagging")
    val flagging: FlagInfo? = null,
) : Serializable, Parcelable {

    /**
     * The write order is type name, target string, then flag plus likes, then flag plus flagging,
     * and the two flags let null parts take no further space.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tt.name)
        parcel.writeString(tu)
        if (likes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            likes.writeToParcel(parcel, flags)
        }
        if (flagging == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            flagging.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val serialVersionUID: Long = 123L
        @JvmField
        val CREATOR = object : Parcelable.Creator<TargetUpdate> {
            override fun createFromParcel(parcel: Parcel): TargetUpdate {
                // Arguments are read left to right, so LikeInfo consumes all of its data before
                // the flagging flag is read; writing the parts in another order would misalign
                // every later read.
                return TargetUpdate(
                    EntityType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else LikeInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else FlagInfo.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<TargetUpdate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
