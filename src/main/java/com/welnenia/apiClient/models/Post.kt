/*
 * Post is a model read from and written to JSON through Moshi, with each property tied to its
 * snake_case key. It can also be passed across Android parcels, where writeToParcel writes every
 * property in one fixed order and PostCreator reads them back in that same order. Any change to
 * one of the two sequences must be mirrored in the other, or every later read picks up the wrong
 * bytes. CREATOR exposes the reader to Android, and serialVersionUID pins the Java serialization
 * identity.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.OffsetDateTime as DateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Moshi generates the adapter for this class at compile time. The last five nullable properties
 * have no default value, so Kotlin callers must pass them explicitly.
 */
@JsonClass(generateAdapter = true)
data class Post(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "created_at") val createdAt: DateTime,
    @Json(name = "updated_at") val updatedAt: DateTime,
    @Json(name = "description") val description: String,
    @Json(name = "module") val module: Module,
    @Json(name = "profile_uuid") val profileUuid: String,
    @Json(name = "published") val published: Boolean? = null,
    @Json(name = "timeline_time") val timelineTime: DateTime? = null,
    @Json(name = "featured") val featured: Boolean? = null,
    @Json(name = "gallery_span") val gallerySpan: Int? = null,
    @Json(name = "gallery_crop") val galleryCrop: Crop? = null,
    @Json(name = "tags") val tags: List<String>? = null,
    @Json(name = "likes") val likes: LikeInfo? = null,
    @Json(name = "comment_count") val commentCount: Int? = null,
    @Json(name = "mentions") val mentions: List<Mention>? = null,
    @Json(name = "fields") val fields: List<SparseField>? = null,
    @Json(name = "nft_minting_options") val nftMintingOptions: NftMintingOptions? = null,
    @Json(name = "nft_offer") val nftOffer: NftOffer? = null,
    @Json(name = "attached_nft_uuid") val attachedNftUUID: String?,
    @Json(name = "source_post_uuid") val sourcePostUUID: String?,
    @Json(name = "folder_uuid") val folderUUID: String?,
    @Json(name = "gift_state") val giftState: String? = null,
    @Json(name = "family_counters") val familyCounters: NiftyFamilyCountersPublic?
) : Serializable, Parcelable {

    // Each constant maps to its JSON string through @Json, and star maps to "*". Parcels carry the
    // constant's Kotlin name instead, so renaming a constant changes what the reader must find.
    enum class SparseField(private val value: String) {
        @Json(name = "published") published("published"),
        @Json(name = "description") description("description"),
        @Json(name = "module") module("module"),
        @Json(name = "gallery_span") gallerySpan("gallery_span"),
        @Json(name = "gallery_crop") galleryCrop("gallery_crop"),
        @Json(name = "featured") featured("featured"),
        @Json(name = "tags") tags("tags"),
        @Json(name = "published_to_timeline") publishedToTimeline("published_to_timeline"),
        @Json(name = "folder_uuid") folderUUID("folder_uuid"),
        @Json(name = "nft_minting_options") nftMintingOptions("nft_minting_options"),
        @Json(name = "*") star("*")
    }

    // Zero means the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Inside with, the bare calls and the out. calls act on the same Parcel.
        with(out) {
            writeString(uuid)
            // OffsetDateTime is Serializable, which is why it goes through writeSerializable, and
            // the reader casts it back.
            writeSerializable(createdAt)
            writeSerializable(updatedAt)
            writeString(description)
            // module is non-null, so it is written with no presence flag and read back directly by
            // Module.CREATOR.
            module.writeToParcel(this, flags)
            writeString(profileUuid)
            if (published == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // Booleans take two ints. For example, null writes [0], true writes [1, 1] and
                // false writes [1, 0].
                out.writeInt(if (published) 1 else 0)
            }
            // timelineTime has no flag. writeSerializable records null itself, and
            // readSerializable then returns null.
            writeSerializable(timelineTime)

            if (featured == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (featured) 1 else 0)
            }

            if (gallerySpan == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(gallerySpan)
            }

            if (galleryCrop == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                galleryCrop.writeToParcel(out, flags)
            }

            // writeStringList marks a null list itself, and createStringArrayList restores it as
            // null, so no flag is written here.
            this.writeStringList(tags)

            if (likes == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                likes.writeToParcel(out, flags)
            }

            if (commentCount == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(commentCount)
            }

            if (mentions == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The count goes before the items so the reader knows how many Mention records to
                // consume.
                out.writeInt(mentions.size)
                for (item in mentions) {
                    item.writeToParcel(out, flags)
                }
            }

            if (fields == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(fields.size)
                for (item in fields) {
                    // Only the enum name is written, and the reader turns it back with valueOf.
                    out.writeString(item.name)
                }
            }

            if (nftMintingOptions == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                nftMintingOptions.writeToParcel(out, flags)
            }

            if (nftOffer == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                nftOffer.writeToParcel(out, flags)
            }

            // writeString accepts null and readString returns it, so these four strings carry no
            // flag.
            out.writeString(attachedNftUUID)
            out.writeString(sourcePostUUID)
            out.writeString(folderUUID)
            out.writeString(giftState)

            if (familyCounters == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                familyCounters.writeToParcel(out, flags)
            }
        }
    }

    // Each read step must match the matching write step in writeToParcel in both order and form.
    class PostCreator : Parcelable.Creator<Post> {
        override fun createFromParcel(inp: Parcel): Post {
            // The !! turns a null string for a required property into a NullPointerException.
            val uuid = inp.readString()!!
            // The cast fails with a ClassCastException if the stream is out of step and holds some
            // other object here.
            val createdAt = inp.readSerializable() as DateTime
            val updatedAt = inp.readSerializable() as DateTime
            val description = inp.readString()!!
            val module = Module.CREATOR.createFromParcel(inp)
            val profileUuid = inp.readString()!!
            var published: Boolean? = null
            if (inp.readInt() != 0) {
                published = inp.readInt() != 0
            }

            val timelineTime = inp.readSerializable() as DateTime?
            var featured: Boolean? = null
            if (inp.readInt() != 0) {
                featured = inp.readInt() != 0
            }

            var gallerySpan: Int? = null;
            if (inp.readInt() != 0) {
                gallerySpan = inp.readInt();
            }

            var galleryCrop: Crop? = null
            if (inp.readInt() != 0) {
                // parcelableCreator looks up the CREATOR that kotlinx.parcelize supplies for Crop.
                galleryCrop = parcelableCreator<Crop>().createFromParcel(inp)
            }

            // The result is null when a null list was written.
            val tags = inp.createStringArrayList()

            var likes: LikeInfo? = null;
            if (inp.readInt() != 0) {
                likes = LikeInfo.CREATOR.createFromParcel(inp)
            }

            var commentCount: Int? = null;
            if (inp.readInt() != 0) {
                commentCount = inp.readInt();
            }

            var mentions: MutableList<Mention>? = null;
            if (inp.readInt() != 0) {
                val size = inp.readInt()
                // For a stream of [1, 2, m1, m2], the flag is 1 and the size is 2, so two Mention
                // records are read into a list sized for two.
                val list = ArrayList<Mention>(size)
                for (i in 0 until size) {
                    list.add(Mention.CREATOR.createFromParcel(inp))
                }
                mentions = list
            }

            var fields: MutableList<SparseField>? = null;
            if (inp.readInt() != 0) {
                val size = inp.readInt()
                val list = ArrayList<SparseField>(size)
                for (i in 0 until size) {
                    // valueOf throws IllegalArgumentException for a name that matches no constant.
                    list.add(SparseField.valueOf(inp.readString()!!))
                }
                fields = list
            }

            var nftMintingOptions: NftMintingOptions? = null;
            if (inp.readInt() != 0) {
                nftMintingOptions = NftMintingOptions.CREATOR.createFromParcel(inp)
            }

            var nftOffer: NftOffer? = null;
            if (inp.readInt() != 0) {
                nftOffer = NftOffer.CREATOR.createFromParcel(inp)
            }

            val attachedNftUUID = inp.readString()

            val sourcePostUUID = inp.readString()
            val folderUUID = inp.readString()

            val giftState = inp.readString();

            var familyCounters: NiftyFamilyCountersPublic? = null;
            if (inp.readInt() != 0) {
                familyCounters = NiftyFamilyCountersPublic.CREATOR.createFromParcel(inp)
            }

            // The arguments are positional, so they must follow the constructor's parameter order.
            // Several neighbours share a type, such as the String? UUIDs, so swapping two of them
            // would still compile.
            return Post(
                uuid,
                createdAt,
                updatedAt,
                description,
                module,
                profileUuid,
                published,
                timelineTime,
                featured,
                gallerySpan,
                galleryCrop,
                tags,
                likes,
                commentCount,
                mentions,
                fields,
                nftMintingOptions,
                nftOffer,
                attachedNftUUID,
                sourcePostUUID,
                folderUUID,
                giftState,
                familyCounters
            )
        }

        /**
         * Android calls this to allocate arrays of Post. Its slots start as null.
         */
        override fun newArray(size: Int): Array<Post?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Java serialization checks this value, and changing it makes streams written earlier fail
         * to read with InvalidClassException.
         */
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<Post> = PostCreator()
    }
}
