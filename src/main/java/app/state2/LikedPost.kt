/*
 * A notification that a post was liked, keyed by a String post id, with value equality on that id
 * and Parcel support.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable

class LikedPost(override val postId: String) : BaseNotification(), PostTarget, Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LikedPost) return false
        if (postId != other.postId) return false
        return true
    }

    override fun hashCode(): Int {
        return postId.hashCode()
    }

    override fun toString() = "LikedPost(postId=$postId)"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(postId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LikedPost> {
            override fun createFromParcel(`in`: Parcel): LikedPost {
                return LikedPost(
                    `in`.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<LikedPost?> {
                return arrayOfNulls(size)
            }
        }
    }
}
