/*
 * A page of timeline data: a list of items, the profiles, posts, nfts, lotteries, folders and
 * chats they refer to, and an optional cursor string, with every list nullable. Five of the lists
 * are exposed through ContentBundle. The same data is serialized by a Moshi adapter, by Java
 * serialization, and as a Parcelable. writeToParcel and CREATOR.createFromParcel must stay in
 * lockstep. Each reads or writes the fields in the same order, frames every list the same way, and
 * handles the cursor last, so any change to one must be mirrored in the other.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import app.domain.ContentBundle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable
import java.util.ArrayList

/**
 * Only cursor has a default, which is why the JSON adapter has a separate constructor path for
 * when that key is absent.
 */
@JsonClass(generateAdapter = true)
data class Timeline(
    @Json(name = "items")
    val items: List<Item>?,
    @Json(name = "profiles")
    override val profiles: List<ProfilePublic>?,
    @Json(name = "posts")
    override val posts: List<Post>?,
    @Json(name = "nfts")
    override val nfts: List<NftPublic>?,
    @Json(name = "lotteries")
    override val lotteries: List<LotteryPublic>?,
    @Json(name = "folders")
    override val folders: List<FolderPublic>?,
    @Json(name = "chats")
    val chats: List<ChatPublic>?,
    @Json(name = "cursor")
    val cursor: String? = null
) : Serializable, Parcelable, ContentBundle {

    override fun describeContents(): Int {
        return 0
    }

    // Each list is written as a presence flag, then its size and elements.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null and empty stay distinct: null writes just 0, while an empty list writes 1 and then
        // 0, so reading back restores which one it was.
        val items = this.items
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                // Each element writes itself. The reader rebuilds it with Item.CREATOR, so a
                // mismatch inside Item's own parcel format shifts every field that follows.
                item.writeToParcel(parcel, flags)
            }
        }
        val profiles = this.profiles
        if (profiles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(profiles.size)
            for (profile in profiles) {
                // Profiles are read back through parcelize's parcelableCreator rather than a
                // CREATOR field, so ProfilePublic's writer must match whatever creator that lookup
                // finds.
                profile.writeToParcel(parcel, flags)
            }
        }
        val posts = this.posts
        if (posts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(posts.size)
            for (post in posts) {
                post.writeToParcel(parcel, flags)
            }
        }
        val nfts = this.nfts
        if (nfts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(nfts.size)
            for (nft in nfts) {
                nft.writeToParcel(parcel, flags)
            }
        }
        val lotteries = this.lotteries
        if (lotteries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lotteries.size)
            for (lottery in lotteries) {
                lottery.writeToParcel(parcel, flags)
            }
        }
        val folders = this.folders
        if (folders == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(folders.size)
            for (folder in folders) {
                folder.writeToParcel(parcel, flags)
            }
        }
        val chats = this.chats
        if (chats == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chats.size)
            for (chat in chats) {
                chat.writeToParcel(parcel, flags)
            }
        }
        // writeString accepts null, and readString gives the null back, so the cursor needs no
        // presence flag of its own.
        parcel.writeString(cursor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Timeline> {
            // Reads in exactly the order writeToParcel wrote: items, profiles, posts, nfts,
            // lotteries, folders, chats, then cursor.
            override fun createFromParcel(parcel: Parcel): Timeline {
                // A flag of 0 means the list was null. Otherwise the next int is the element
                // count, used both as the ArrayList capacity and as the repeat count. For example,
                // ints 1 and 2 followed by two Item records give a two-element list.
                val items: ArrayList<Item>?
                if (parcel.readInt() == 0) {
                    items = null
                } else {
                    val size = parcel.readInt()
                    items = ArrayList(size)
                    repeat(size) { items.add(Item.CREATOR.createFromParcel(parcel)) }
                }
                val profiles: ArrayList<ProfilePublic>?
                if (parcel.readInt() == 0) {
                    profiles = null
                } else {
                    val size = parcel.readInt()
                    profiles = ArrayList(size)
                    repeat(size) { profiles.add(parcelableCreator<ProfilePublic>().createFromParcel(parcel)) }
                }
                val posts: ArrayList<Post>?
                if (parcel.readInt() == 0) {
                    posts = null
                } else {
                    val size = parcel.readInt()
                    posts = ArrayList(size)
                    repeat(size) { posts.add(Post.CREATOR.createFromParcel(parcel)) }
                }
                val nfts: ArrayList<NftPublic>?
                if (parcel.readInt() == 0) {
                    nfts = null
                } else {
                    val size = parcel.readInt()
                    nfts = ArrayList(size)
                    repeat(size) { nfts.add(NftPublic.CREATOR.createFromParcel(parcel)) }
                }
                val lotteries: ArrayList<LotteryPublic>?
                if (parcel.readInt() == 0) {
                    lotteries = null
                } else {
                    val size = parcel.readInt()
                    lotteries = ArrayList(size)
                    repeat(size) { lotteries.add(LotteryPublic.CREATOR.createFromParcel(parcel)) }
                }
                val folders: ArrayList<FolderPublic>?
                if (parcel.readInt() == 0) {
                    folders = null
                } else {
                    val size = parcel.readInt()
                    folders = ArrayList(size)
                    repeat(size) { folders.add(FolderPublic.CREATOR.createFromParcel(parcel)) }
                }
                val chats: ArrayList<ChatPublic>?
                if (parcel.readInt() == 0) {
                    chats = null
                } else {
                    val size = parcel.readInt()
                    chats = ArrayList(size)
                    repeat(size) { chats.add(ChatPublic.CREATOR.createFromParcel(parcel)) }
                }
                val cursor = parcel.readString()
                // Arguments are positional in constructor order, and cursor is passed explicitly,
                // so a null read stays null rather than taking the default.
                return Timeline(items, profiles, posts, nfts, lotteries, folders, chats, cursor)
            }

            override fun newArray(size: Int): Array<Timeline?> = arrayOfNulls(size)
        }

        /**
         * A fixed serialVersionUID keeps Java-serialized instances readable across builds as long
         * as it stays unchanged.
         */
        private const val serialVersionUID = 123L
    }
}
