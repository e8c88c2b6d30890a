/*
 * Holds a post for the UI and parcels it in a hand-written format that writeToParcel and
 * CREATOR.createFromParcel must both follow. Fields are written and read back in constructor
 * order. Each nullable field that is neither Serializable nor a string list is framed by an int: 0
 * for null, or 1 followed by the value. The timestamps go through Java serialization and tags use
 * the platform string-list encoding, so neither carries its own flag.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.welnenia.apiClient.models.Crop
import com.welnenia.apiClient.models.LikeInfo
import com.welnenia.apiClient.models.Mention
import com.welnenia.apiClient.models.Module
import com.welnenia.apiClient.models.NftMintingOptions
import com.welnenia.apiClient.models.NftOffer
import app.state2.EntityId.PostId
import java.io.Serializable
import org.threeten.bp.OffsetDateTime as DateTime

data class UiPost(
    val uuid: PostId,
    val createdAt: DateTime,
    val updatedAt: DateTime,
    val description: String,
    val module: Module,
    val profileUuid: String,
    val published: Boolean?,
    val timelineTime: DateTime?,
    val featured: Boolean?,
    val gallerySpan: Int?,
    val galleryCrop: Crop?,
    val tags: List<String>?,
    val likes: LikeInfo?,
    val commentCount: Int?,
    val mentions: List<Mention>?,
    val nftMintingOptions: NftMintingOptions?,
    val nftOffer: NftOffer?,
    val links: PostLinks,
): Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            uuid.writeToParcel(this, flags)
            // The threetenbp OffsetDateTime is Serializable, so the timestamps are stored with
            // writeSerializable and cast back after readSerializable.
            writeSerializable(createdAt)
            writeSerializable(updatedAt)
            writeString(description)
            // Module, LikeInfo, NftMintingOptions and NftOffer write themselves and are read back
            // through their own CREATOR objects, so those classes define their byte layouts.
            module.writeToParcel(this, flags)
            writeString(profileUuid)
            // Nullable values are preceded by a presence flag
            if (published == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A present Boolean takes two ints, the flag and then 1 or 0: published = false
                // writes 1, 0, while null writes only 0 and the reader skips the second read.
                writeInt(if (published) 1 else 0)
            }
            // writeSerializable accepts null and readSerializable returns it, so timelineTime
            // needs no presence flag.
            writeSerializable(timelineTime)
            if (featured == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (featured) 1 else 0)
            }
            if (gallerySpan == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(gallerySpan)
            }
            if (galleryCrop == null) {
                writeInt(0)
            } else {
                writeInt(1)
                galleryCrop.writeToParcel(this, flags)
            }
            // writeStringList writes -1 for a null list, or the count followed by each string, and
            // createStringArrayList turns -1 back into null.
            writeStringList(tags)
            if (likes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                likes.writeToParcel(this, flags)
            }
            if (commentCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(commentCount)
            }
            if (mentions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Mentions are a count followed by each element: two mentions write 1, 2 and then
                // both parcels, and the reader allocates that capacity and loops until i equals
                // the count.
                writeInt(mentions.size)
                for (d in mentions) {
                    d.writeToParcel(this, flags)
                }
            }
            if (nftMintingOptions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                nftMintingOptions.writeToParcel(this, flags)
            }
            if (nftOffer == null) {
                writeInt(0)
            } else {
                writeInt(1)
                nftOffer.writeToParcel(this, flags)
            }
            // PostLinks is written last and read last, by PostLinks.CREATOR, ending the format.
            links.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UiPost> {
            override fun createFromParcel(parcel: Parcel): UiPost {
                return with(parcel) {
                    // Kotlin evaluates arguments left to right, so each inline read consumes the
                    // parcel in the order writeToParcel wrote it; moving one argument or one write
                    // shifts every later field.
                    UiPost(parcelableCreator<PostId>().createFromParcel(this), readSerializable() as DateTime, readSerializable() as DateTime, readString()!!, Module.CREATOR.createFromParcel(this), readString()!!, if (readInt() == 0) {
                        null
                    } else {
                        // Any nonzero int after the flag reads as true.
                        readInt() != 0
                    }, readSerializable() as DateTime?, if (readInt() == 0) {
                        null
                    } else {
                        readInt() != 0
                    }, if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    }, if (readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<Crop>().createFromParcel(this)
                    }, createStringArrayList(), if (readInt() == 0) {
                        null
                    } else {
                        LikeInfo.CREATOR.createFromParcel(this)
                    }, if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    }, if (readInt() == 0) {
                        null
                    } else {
                        val size = readInt()
                        val rv = ArrayList<Mention>(size)
                        var i = 0
                        while (i != size) {
                            rv.add(Mention.CREATOR.createFromParcel(this@with))
                            i++
                        }
                        rv
                    }, if (readInt() == 0) {
                        null
                    } else {
                        NftMintingOptions.CREATOR.createFromParcel(this)
                    }, if (readInt() == 0) {
                        null
                    } else {
                        NftOffer.CREATOR.createFromParcel(this)
                    }, PostLinks.CREATOR.createFromParcel(this))
                }
            }

            override fun newArray(size: Int): Array<UiPost?> {
                return arrayOfNulls(size)
            }
        }
    }
}
