/*
 * Holds one chat message decoded from JSON, with Moshi annotations mapping snake_case keys to
 * properties, and lets it pass between Android components through Parcelable or Java
 * serialization. writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order, since a parcel carries only values and no names.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class ChatMessagePublic(
        @Json(name = "uuid") val uuid: String,
        @Json(name = "seqid") val seqid: Int,
        @Json(name = "sent_at") val sentAt: OffsetDateTime,
        @Json(name = "edited_at") val editedAt: OffsetDateTime,
        @Json(name = "type") val type: String?, // e.g. "text"
        @Json(name = "sender_uuid") val senderUuid: String? = null,
        @Json(name = "text") val text: String? = null,
        @Json(name = "event") val event: String? = null,
        @Json(name = "nft_uuid") val nftUuid: String? = null,
        @Json(name = "chat_message_seqid") val chatMessageSeqid: Int? = null,
): Serializable, Parcelable {

    /**
     * Returns the seqid only when event is "msg_deleted": event "msg_deleted" with
     * chatMessageSeqid 42 gives 42, while any other event gives null even if the seqid is set.
     */
    fun getChatMessageSeqidIfDeleted(): Int? = if(event == "msg_deleted") chatMessageSeqid else null

    fun isText(): Boolean = type == "text"

    companion object {
        /**
         * Changing this id makes instances serialized with the old id fail to deserialize.
         */
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatMessagePublic> {
            // The first readString is unwrapped with !! because uuid is non-null and writeToParcel
            // always writes it; the two dates come back through readSerializable and a cast.
            override fun createFromParcel(parcel: Parcel): ChatMessagePublic  = ChatMessagePublic(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readSerializable() as OffsetDateTime,
                parcel.readSerializable() as OffsetDateTime,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )

            override fun newArray(size: Int): Array<ChatMessagePublic?> = arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(uuid)
            writeInt(seqid)
            writeSerializable(sentAt)
            writeSerializable(editedAt)
            writeString(type)
            writeString(senderUuid)
            writeString(text)
            writeString(event)
            writeString(nftUuid)
            // Presence flag followed by the value when present.
            if (chatMessageSeqid == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(chatMessageSeqid)
            }
        }
    }
}
