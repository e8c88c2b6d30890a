/*
 * Holds one comment as received from the API and carries it between Android components through a
 * Parcel. writeToParcel writes the fields in a fixed order: a 0 or 1 flag goes before each
 * nullable object, and a count goes before the mention list. CommentPublicCreator reads them back
 * in exactly that order, so the two must change together. JSON conversion is driven by the
 * annotations and CommentPublicJsonAdapter.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import org.threeten.bp.OffsetDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This class represents a comment.
 */
@JsonClass(generateAdapter = true)
data class CommentPublic(
    @Json(name = "uuid") val uuid: String,

    @Json(name = "commenter_uuid") val commenterUuid: String,

    @Json(name = "published_at") val publishedAt: OffsetDateTime,

    @Json(name = "body") val body: String,

    @Json(name = "likes") val likes: LikeInfo?,

    @Json(name = "mentions") val mentions: List<Mention>? = null,

    @Json(name = "reply_to_comment_uuid") val replyToCommentUuid: String? = null

) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentPublic> = CommentPublicCreator()
        private const val serialVersionUID: Long = 123
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.uuid)
        out.writeString(this.commenterUuid)
        // OffsetDateTime goes through Java serialization, so the reader casts readSerializable
        // back to that type.
        out.writeSerializable(this.publishedAt)
        out.writeString(this.body)
        // Flag 0 means null and nothing follows; flag 1 means LikeInfo's own fields follow in its
        // format.
        if (this.likes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.likes.writeToParcel(out, flags)
        }
        if (this.mentions == null) {
            out.writeInt(0)
        } else {
            // The layout is flag, then size, then each Mention; an empty list writes 1 and 0 with
            // no elements.
            out.writeInt(1)
            out.writeInt(this.mentions.size)
            for (mention in this.mentions) {
                mention.writeToParcel(out, flags)
            }
        }
        // writeString accepts null, so replyToCommentUuid needs no separate flag.
        out.writeString(this.replyToCommentUuid)
    }
}

internal class CommentPublicCreator : Parcelable.Creator<CommentPublic> {
    override fun createFromParcel(source: Parcel): CommentPublic {
        val uuid = source.readString()
        val commenterUuid = source.readString()
        val publishedAt = source.readSerializable() as OffsetDateTime?
        val body = source.readString()

        // Named arguments are evaluated in the order written, so the likes flag is read before the
        // mentions flag, matching the write order. A null read for any non-null field throws
        // NullPointerException through !!.
        return CommentPublic(
            uuid = uuid!!, commenterUuid = commenterUuid!!, publishedAt = publishedAt!!, body = body!!,
            likes = if (source.readInt() == 0) {
                null
            } else {
                LikeInfo.CREATOR.createFromParcel(source)
            },
            mentions = if (source.readInt() == 0) null else {
                val size = source.readInt()
                val list = ArrayList<Mention>(size)
                for (index in 0 until size) {
                    list.add(Mention.CREATOR.createFromParcel(source))
                }
                list
            },
            replyToCommentUuid = source.readString()
        )
    }

    override fun newArray(size: Int): Array<CommentPublic?> {
        return arrayOfNulls(size)
    }
}
