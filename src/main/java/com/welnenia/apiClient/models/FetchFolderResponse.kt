/*
 * Carries one optional supplementsPublic value, mapped from the "objects" JSON key, through
 * Android parcels and Java serialization. writeToParcel and CREATOR.createFromParcel form a pair.
 * The writer puts down an int presence marker and then, when the value exists, the nested value's
 * own parcel layout. The creator must read them back in that same order.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class FetchFolderResponse(
    @Json(name = "objects") val supplementsPublic: SupplementsPublic?
) : Serializable, Parcelable {
    /**
     * No special contents such as file descriptors are reported for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Presence marker: 0 for null, 1 followed by the value
        if (supplementsPublic == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested fields follow the marker directly in the same parcel, so the creator has
            // to read them right after checking it.
            supplementsPublic.writeToParcel(out, flags)
        }
    }

    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<FetchFolderResponse> {
            override fun createFromParcel(parcel: Parcel): FetchFolderResponse {
                // The marker is read first. A 0 yields null and leaves later bytes untouched,
                // while any other value hands the rest to the SupplementsPublic creator.
                return FetchFolderResponse(
                    if (parcel.readInt() == 0) null else parcelableCreator<SupplementsPublic>().createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<FetchFolderResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
