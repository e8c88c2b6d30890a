/*
 * Board is a Moshi-mapped record that can also be sent through an Android Parcel. writeToParcel
 * writes the fields in declaration order and Creator.createFromParcel reads them back in that same
 * order, so any added, removed or reordered field must change both methods together. A nullable
 * value without its own null handling gets an int marker first: 0 means absent, 1 means a value
 * follows. Enums travel as their Kotlin constant names, and lists are written as a count followed
 * by the items. Nested models are written by their own writeToParcel and rebuilt by their own
 * CREATOR.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.domain.OperationStatus
import app.domain.PostStatus
import org.threeten.bp.OffsetDateTime as DateTime
import java.io.Serializable

/**
 * The five non-null properties are required when Moshi decodes JSON; every other property defaults
 * to null when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class Board(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "title") val title: String,
    @Json(name = "publishing_state") val publishingState: PostStatus,
    @Json(name = "profile_uuid") val profileUuid: String,
    @Json(name = "profile_handle") val profileHandle: String,
    @Json(name = "description") val description: String? = null,
    @Json(name = "timeline_description") val timelineDescription: String? = null,
    @Json(name = "published") val published: Boolean? = null,
    @Json(name = "processing_state") val processingState: OperationStatus? = null,
    @Json(name = "elements") val elements: List<BoardElement>? = null,
    @Json(name = "published_to_timeline") val publishedToTimeline: Boolean? = null,
    @Json(name = "featured") val featured: Boolean? = null,
    @Json(name = "created_at") val createdAt: DateTime? = null,
    @Json(name = "updated_at") val updatedAt: DateTime? = null,
    @Json(name = "timeline_time") val timelineTime: DateTime? = null,
    @Json(name = "deleted") val deleted: Boolean? = null,
    @Json(name = "cover_assets") val coverAssets: List<Asset>? = null,
    @Json(name = "tags") val tags: List<String>? = null,
    @Json(name = "likes") val likes: LikeInfo? = null,
    @Json(name = "comment_count") val commentCount: Int? = null,
    @Json(name = "mentions") val mentions: List<Mention>? = null,
    @Json(name = "fields") val fields: List<Field>? = null,
): Serializable, Parcelable {
    /**
     * Each write here has a matching read in Creator.createFromParcel at the same position. A
     * missing or extra int shifts every later read onto the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(title)
        out.writeString(publishingState.name)
        out.writeString(profileUuid)
        out.writeString(profileHandle)
        out.writeString(description)
        out.writeString(timelineDescription)
        // Writes the presence marker and then the value, so true gives [1, 1], false gives [1, 0]
        // and null gives [0]. The same pattern is used for publishedToTimeline, featured and
        // deleted.
        when (published) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(if (published) 1 else 0)
            }
        }
        // The constant's name is written, not its JSON value, so the reader can look it up again
        // with OperationStatus.valueOf.
        when (processingState) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeString(processingState.name)
            }
        }
        // Writes a presence marker, then the count, then each element in list order. An empty list
        // gives [1, 0], while null gives only [0].
        when (elements) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(elements.size)
                elements.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }
        when (publishedToTimeline) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(if (publishedToTimeline) 1 else 0)
            }
        }
        when (featured) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(if (featured) 1 else 0)
            }
        }
        // These take no presence marker because Parcel's serializable write and read carry null on
        // their own.
        out.writeSerializable(createdAt)
        out.writeSerializable(updatedAt)
        out.writeSerializable(timelineTime)
        when (deleted) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(if (deleted) 1 else 0)
            }
        }
        when (coverAssets) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(coverAssets.size)
                coverAssets.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }
        // writeStringList encodes null itself, and the reader restores it with
        // createStringArrayList.
        out.writeStringList(tags)
        // After the marker, LikeInfo writes its own fields inline, and LikeInfo.CREATOR reads them
        // back.
        when (likes) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                likes.writeToParcel(out, flags)
            }
        }
        when (commentCount) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(commentCount)
            }
        }
        when (mentions) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(mentions.size)
                mentions.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }
        // Only each constant's name goes into the parcel. For example, Field.star is written as
        // "star", not "*", because the reader calls Field.valueOf.
        when (fields) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(fields.size)
                fields.forEach {
                    out.writeString(it.name)
                }
            }
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Fixes the Java serialization version, so that streams stay readable as long as this
         * value is unchanged.
         */
        private const val serialVersionUID = 123L
        @JvmField
        val CREATOR: Parcelable.Creator<Board> = Creator()
    }

    /**
     * Names the Board properties that a field list can refer to. Each value is the JSON key of
     * that property, and star uses "*".
     */
    enum class Field(val value: String) {
        @Json(name = "published_to_timeline")
        publishedToTimeline("published_to_timeline"),

        @Json(name = "published")
        published("published"),

        @Json(name = "data")
        `data`("data"),

        @Json(name = "timeline_description")
        timelineDescription("timeline_description"),

        @Json(name = "featured")
        featured("featured"),

        @Json(name = "*")
        star("*")
    }

    /**
     * Rebuilds a Board from a parcel written by writeToParcel, reading the values in exactly the
     * order they were written.
     */
    internal class Creator : android.os.Parcelable.Creator<Board> {
        override fun createFromParcel(source: Parcel): Board {

            // The !! reads throw if a required string is null, and valueOf throws
            // IllegalArgumentException on a name that matches no constant.
            return Board(
                uuid = source.readString()!!,
                title = source.readString()!!,
                publishingState = PostStatus.valueOf(source.readString()!!),
                profileUuid = source.readString()!!,
                profileHandle = source.readString()!!,
                description = source.readString(),
                timelineDescription = source.readString(),
                published = when (source.readInt()) {
                    // Any nonzero marker counts as present, and then a second int is read. That
                    // int is true when it is not 0.
                    0 -> null
                    else -> source.readInt() != 0
                },
                processingState = when (source.readInt()) {
                    0 -> null
                    else -> OperationStatus.valueOf(source.readString()!!)
                },
                elements = when (source.readInt()) {
                    // When the marker is nonzero, a count is read, then that many BoardElement
                    // objects are rebuilt one after another from the same parcel.
                    0 -> null
                    else -> {
                        // The count is also passed to ArrayList as its initial capacity, so the
                        // list does not need to grow while it is filled.
                        val size = source.readInt()
                        val items = ArrayList<BoardElement>(size)
                        repeat(size) {
                            items.add(BoardElement.CREATOR.createFromParcel(source))
                        }
                        items
                    }
                },
                publishedToTimeline = when (source.readInt()) {
                    0 -> null
                    else -> source.readInt() != 0
                },
                featured = when (source.readInt()) {
                    0 -> null
                    else -> source.readInt() != 0
                },
                createdAt = source.readSerializable() as DateTime?,
                updatedAt = source.readSerializable() as DateTime?,
                timelineTime = source.readSerializable() as DateTime?,
                deleted = when (source.readInt()) {
                    0 -> null
                    else -> source.readInt() != 0
                },
                coverAssets = when (source.readInt()) {
                    0 -> null
                    else -> {
                        val size = source.readInt()
                        val items = ArrayList<Asset>(size)
                        repeat(size) {
                            items.add(Asset.CREATOR.createFromParcel(source))
                        }
                        items
                    }
                },
                tags = source.createStringArrayList(),
                likes = when (source.readInt()) {
                    0 -> null
                    else -> LikeInfo.CREATOR.createFromParcel(source)
                },
                commentCount = when (source.readInt()) {
                    // An absent count comes back as null rather than 0, which keeps "unknown"
                    // apart from "zero comments".
                    0 -> null
                    else -> source.readInt()
                },
                mentions = when (source.readInt()) {
                    0 -> null
                    else -> {
                        val size = source.readInt()
                        val items = ArrayList<Mention>(size)
                        repeat(size) {
                            items.add(Mention.CREATOR.createFromParcel(source))
                        }
                        items
                    }
                },
                fields = when (source.readInt()) {
                    0 -> null
                    else -> {
                        val size = source.readInt()
                        val items = ArrayList<Field>(size)
                        repeat(size) {
                            // Constant names are read back, matching the it.name writes, so a
                            // string like "star" resolves to Field.star.
                            items.add(Field.valueOf(source.readString()!!))
                        }
                        items
                    }
                },
            )
        }

        /**
         * Android calls this to get an array of the requested length, with every slot initially
         * null.
         */
        override fun newArray(size: Int): Array<Board?> {
            return arrayOfNulls(size)
        }
    }
}
