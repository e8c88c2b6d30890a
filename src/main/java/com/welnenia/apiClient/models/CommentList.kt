/*
 * Bundles a page of comments with their profiles for JSON and for Android parceling. The parcel
 * stores each list as a count followed by its items, comments first, and createFromParcel reads
 * the same sequence back.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentList(
    @Json(name = "comments") val comments: List<CommentPublic>,
    @Json(name = "profiles") val profiles: List<ProfilePublic>): Serializable, Parcelable {

    /**
     * For two comments and one profile the parcel holds 2, comment, comment, 1, profile, and each
     * item writes its own fields in place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list is written as its size followed by the items
        parcel.writeInt(comments.size)
        for (comment in comments) {
            comment.writeToParcel(parcel, flags)
        }
        parcel.writeInt(profiles.size)
        for (profile in profiles) {
            profile.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentList> {
        private const val serialVersionUID: Long = 123
        override fun createFromParcel(parcel: Parcel): CommentList {
            val commentCount = parcel.readInt()
            // The count is used as the initial capacity, so a negative value read from a
            // mismatched parcel makes ArrayList throw IllegalArgumentException.
            val comments = ArrayList<CommentPublic>(commentCount)
            for (index in 0 until commentCount) {
                comments.add(CommentPublic.CREATOR.createFromParcel(parcel))
            }
            val profileCount = parcel.readInt()
            val profiles = ArrayList<ProfilePublic>(profileCount)
            for (index in 0 until profileCount) {
                // Profiles are rebuilt through the parcelize-generated creator, while comments use
                // CommentPublic.CREATOR directly.
                profiles.add(parcelableCreator<ProfilePublic>().createFromParcel(parcel))
            }
            return CommentList(comments, profiles)
        }

        override fun newArray(size: Int): Array<CommentList?> {
            return arrayOfNulls(size)
        }
    }
}
