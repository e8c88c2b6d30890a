/*
 * Holds a public profile response with its recent posts and optional supplements; Moshi decodes it
 * from JSON, and it is passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the parcel in the same order: profile, then the post list,
 * then a presence flag followed by the supplements.
 */
package com.welnenia.apiClient.models

import core.ParcelListReader
import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable
import java.util.ArrayList

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileResponsePublic(
    @Json(name = "profile")
    val profile: ProfilePublic,
    @Json(name = "recent_posts")
    val recentPosts: List<Post>?,
    @Json(name = "supplements")
    val supplements: SupplementsPublic?
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        profile.writeToParcel(out, flags)
        // A leading 0 marks a null list, and createFromParcel reads a count of 0 back as null.
        if (recentPosts == null) {
            out.writeInt(0)
        } else {
            val iterator = ParcelListReader.writeListHeader(out, 1, recentPosts)
            while (iterator.hasNext()) {
                (iterator.next() as Post).writeToParcel(out, flags)
            }
        }
        if (supplements == null) {
            out.writeInt(0)
            return
        }
        // Flag 1 tells createFromParcel that a SupplementsPublic follows; 0 means null.
        out.writeInt(1)
        supplements.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<ProfileResponsePublic> {
        override fun createFromParcel(parcel: Parcel): ProfileResponsePublic {
            val profile = parcelableCreator<ProfilePublic>().createFromParcel(parcel)
            val size = parcel.readInt()
            val arrayList: ArrayList<Post>?
            if (size == 0) {
                arrayList = null
            } else {
                arrayList = ArrayList(size)
                var i = 0
                // readItem returns the index to continue from, and the loop stops when that index
                // equals size.
                while (i != size) {
                    i = ParcelListReader.readItem(Post.CREATOR, parcel, arrayList, i, 1)
                }
            }
            return ProfileResponsePublic(
                profile,
                arrayList,
                if (parcel.readInt() != 0) parcelableCreator<SupplementsPublic>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ProfileResponsePublic?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private val serialVersionUID = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileResponsePublic> = Creator()
    }
}
