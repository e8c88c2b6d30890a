/*
 * Chat record that Moshi can read from JSON and that Android can pass as a Parcel. writeToParcel
 * lays the fields out in declaration order, and CREATOR.createFromParcel reads them back in that
 * same order, so adding or reordering a field needs matching edits in both. Strings go through
 * writeString, which handles null itself. Nullable ints, the peer list and the nested
 * ChatMessagePublic and Asset objects are each preceded by an int flag, 0 for null and 1 for
 * present. Each nested object is written by its own writeToParcel and read back by its own
 * CREATOR.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatPublic(
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "type")
    val type: kotlin.String?,
    @Json(name = "peers")
    val peers: List<ChatPeerPublic>?,
    @Json(name = "last_read_seqid")
    val lastReadSeqid: kotlin.Int? = null,
    @Json(name = "custom_title")
    val customTitle: kotlin.String? = null,
    @Json(name = "latest_message")
    val latestMessage: ChatMessagePublic? = null,
    @Json(name = "creator_uuid")
    val creatorUuid: kotlin.String? = null,
    @Json(name = "nifty_content_uuid")
    val niftyContentUuid: kotlin.String? = null,
    @Json(name = "cover_asset")
    val coverAsset: Asset? = null,
    @Json(name = "mute_mode")
    val muteMode: kotlin.String? = null,
    @Json(name = "active_peer_count")
    val activePeerCount: kotlin.Int? = null
) : Serializable, Parcelable {
    override fun describeContents(): kotlin.Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: kotlin.Int) {
        out.writeString(uuid)
        out.writeString(type)
        val peers = this.peers
        // The peer list is written as a flag, then the size, then each peer's fields inline. Two
        // peers give 1, 2 and then two peer records; an empty list gives 1, 0 and reads back as an
        // empty list, not null.
        if (peers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(peers.size)
            for (peer in peers) {
                peer.writeToParcel(out, flags)
            }
        }
        val lastReadSeqid = this.lastReadSeqid
        if (lastReadSeqid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(lastReadSeqid)
        }
        out.writeString(customTitle)
        val latestMessage = this.latestMessage
        if (latestMessage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // No length prefix is written, so the reader depends on ChatMessagePublic.CREATOR
            // consuming exactly what this call wrote; the same holds for coverAsset and
            // Asset.CREATOR.
            latestMessage.writeToParcel(out, flags)
        }
        out.writeString(creatorUuid)
        out.writeString(niftyContentUuid)
        val coverAsset = this.coverAsset
        if (coverAsset == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            coverAsset.writeToParcel(out, flags)
        }
        out.writeString(muteMode)
        val activePeerCount = this.activePeerCount
        if (activePeerCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(activePeerCount)
        }
    }
    companion object {
        private const val serialVersionUID: Long = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<ChatPublic> = object : Parcelable.Creator<ChatPublic> {
            override fun createFromParcel(parcel: Parcel): ChatPublic {
                // readString()!! throws if uuid was written as null.
                val uuid = parcel.readString()!!
                val type = parcel.readString()
                // An ArrayList sized from the written count is filled by reading that many peer
                // records in sequence.
                val peers: ArrayList<ChatPeerPublic>? = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<ChatPeerPublic>(size)
                    for (index in 0 until size) {
                        list.add(ChatPeerPublic.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                // The flag int is read first, and the value int is read only when the flag is
                // nonzero, matching the writer.
                val lastReadSeqid = if (parcel.readInt() == 0) null else parcel.readInt()
                val customTitle = parcel.readString()
                val latestMessage = if (parcel.readInt() == 0) null else ChatMessagePublic.CREATOR.createFromParcel(parcel)
                val creatorUuid = parcel.readString()
                val niftyContentUuid = parcel.readString()
                val coverAsset = if (parcel.readInt() == 0) null else Asset.CREATOR.createFromParcel(parcel)
                val muteMode = parcel.readString()
                val activePeerCount = if (parcel.readInt() == 0) null else parcel.readInt()
                // The arguments are positional, so their order must match the parameter order of
                // the primary constructor.
                return ChatPublic(uuid, type, peers, lastReadSeqid, customTitle, latestMessage, creatorUuid,
                        niftyContentUuid, coverAsset, muteMode, activePeerCount)
            }
            override fun newArray(size: kotlin.Int): Array<ChatPublic?> {
                return arrayOfNulls(size)
            }
        }
    }
}
