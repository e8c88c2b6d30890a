/*
 * Public view of a gift that carries only the profile UUID from the JSON key "profile_uuid". It
 * can be passed through a Parcel as a single nullable string or stored with Java serialization.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftPublic(
    @Json(name = "profile_uuid")
    val profileUUID: String?,
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Creator<GiftPublic> = object : Creator<GiftPublic> {
            // Reads the one string that writeToParcel wrote. A null written there comes back as
            // null.
            override fun createFromParcel(source: Parcel): GiftPublic {
                return GiftPublic(
                    profileUUID = source.readString(),
                )
            }

            override fun newArray(size: Int): Array<GiftPublic?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Fixed so that Java serialization sees the same class version across builds.
         */
        private const val serialVersionUID: Long = 123
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.profileUUID)
    }
}
