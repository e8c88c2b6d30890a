/*
 * Holds optional title, description and cover values for a folder, mapped from same-named JSON
 * keys. They are parcelled in a fixed order: two strings, then a presence int and, when a cover is
 * set, the cover's own fields. As a plain class rather than a data class, it has no generated
 * equals, hashCode or copy.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class FolderInput(
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "cover") val cover: Asset?
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel string writes accept null, so the two optional strings need no marker, while the
        // cover does.
        out.writeString(title)
        out.writeString(description)
        // Presence marker: 0 for null, 1 followed by the value
        if (cover == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cover.writeToParcel(out, flags)
        }
    }

    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<FolderInput> {
            override fun createFromParcel(parcel: Parcel): FolderInput {
                // Reads must mirror writeToParcel: title, then description, then the cover marker,
                // where a 0 yields a null cover.
                return FolderInput(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Asset.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<FolderInput?> {
                return arrayOfNulls<FolderInput?>(size)
            }
        }
    }
}
