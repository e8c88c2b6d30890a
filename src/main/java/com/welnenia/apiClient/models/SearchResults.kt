/*
 * Holds optional lists of profiles and tags for search results, read by Moshi from the profiles
 * and tags keys and written to a Parcel by hand. writeToParcel and CREATOR.createFromParcel must
 * stay in step: each list is sent as a presence flag, then a size, then its elements, with
 * profiles first and tags second.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable
import java.util.ArrayList

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResults(
    @Json(name = "profiles")
    val profiles: List<ProfilePublic>? = null,

    @Json(name = "tags")
    val tags: List<TagInfo>? = null
) : Serializable, Parcelable {
    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchResults> {
            override fun createFromParcel(parcel: Parcel): SearchResults {
                // Each list is preceded by a presence flag (0 = null) and then its size
                val profiles: ArrayList<ProfilePublic>? = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<ProfilePublic>(size)
                    // Each element is read with parcelableCreator<ProfilePublic>(), so its layout must match
                    // ProfilePublic.writeToParcel.
                    repeat(size) { list.add(parcelableCreator<ProfilePublic>().createFromParcel(parcel)) }
                    list
                }
                // Tags follow the whole profiles block, so they can only be read after every
                // profile has been consumed.
                val tags: ArrayList<TagInfo>? = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<TagInfo>(size)
                    // Elements are read with TagInfo.CREATOR, so their layout must match
                    // TagInfo.writeToParcel.
                    repeat(size) { list.add(TagInfo.CREATOR.createFromParcel(parcel)) }
                    list
                }
                return SearchResults(
                    profiles = profiles,
                    tags = tags,
                )
            }

            override fun newArray(size: Int): Array<SearchResults?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Example: two profiles and null tags write 1, 2, the two profile records, then 0. An
            // empty list writes 1 and 0 and reads back as an empty list, not null.
            if (profiles == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(profiles.size)
                for (profile in profiles) {
                    // Inside with(dest), this is the parcel, so each profile writes into the same
                    // stream.
                    profile.writeToParcel(this, flags)
                }
            }
            if (tags == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(tags.size)
                for (tag in tags) {
                    tag.writeToParcel(this, flags)
                }
            }
        }
    }
}
