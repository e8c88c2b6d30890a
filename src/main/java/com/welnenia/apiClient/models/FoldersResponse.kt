/*
 * Holds the supplements object that the API sends under the JSON key "objects". The class is
 * Parcelable and Serializable, so it can be passed between Android components or serialized with
 * Java serialization.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FoldersResponse(
    @Json(name = "objects")
    val supplements: SupplementsPublic?,
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Creator<FoldersResponse> = object : Creator<FoldersResponse> {
            // Reads a presence int first: 0 means null, and any other value means a
            // SupplementsPublic follows and is read by its parcelize creator. This order must
            // match writeToParcel.
            override fun createFromParcel(source: Parcel): FoldersResponse {
                return FoldersResponse(
                    if (source.readInt() == 0) null else parcelableCreator<SupplementsPublic>().createFromParcel(
                        source,
                    ),
                )
            }

            override fun newArray(size: Int): Array<FoldersResponse?> {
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

    /**
     * Writes 0 for a missing supplements, or 1 followed by the supplements' own parcel data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (supplements == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            supplements.writeToParcel(dest, flags)
        }
    }
}
