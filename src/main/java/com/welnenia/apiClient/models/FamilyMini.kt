/*
 * Holds a family's uuid, title and optional asset list, decoded from JSON by Moshi and carried
 * between Android components as a Parcelable or a Java Serializable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: uuid, title, a presence int, then the
 * size and each AssetMini in turn.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class FamilyMini(
    @Json(name = "uuid")
    val uuid: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "assets")
    val assets: List<AssetMini>?
) :
    Serializable, Parcelable {
    companion object {
        /**
         * Fixed stream version for Java serialization; changing it makes instances serialized
         * before the change unreadable.
         */
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<FamilyMini> = object : Parcelable.Creator<FamilyMini> {
            override fun createFromParcel(source: Parcel): FamilyMini {
                val uuid = source.readString()
                val title = source.readString()
                val assets: ArrayList<AssetMini>?
                if (source.readInt() == 0) {
                    assets = null
                } else {
                    val size = source.readInt()
                    assets = ArrayList(size)
                    repeat(size) {
                        assets.add(AssetMini.CREATOR.createFromParcel(source))
                    }
                }
                return FamilyMini(uuid, title, assets)
            }

            override fun newArray(size: Int): Array<FamilyMini?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(title)
        // Presence flag, then the size and each asset.
        if (assets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(assets.size)
            for (asset in assets) {
                asset.writeToParcel(dest, flags)
            }
        }
    }
}
