/*
 * Holds six optional values, all defaulting to null, that Moshi maps to snake_case JSON keys
 * through a generated adapter and that can also go through Java serialization or an Android
 * Parcel. A Parcel has no keys, so writeToParcel and CREATOR must handle the fields in the same
 * order.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.domain.ChannelType

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ChatInput(
    @Json(name = "type")
    val type: ChannelType? = null,
    @Json(name = "add_peers")
    val add_peers: List<String>? = null,
    @Json(name = "block_peers")
    val blockPeers: List<String>? = null,
    @Json(name = "custom_title")
    val customTitle: String? = null,
    @Json(name = "fields")
    val fields: List<String>? = null,
    @Json(name = "mute_mode")
    val muteMode: String? = null,
) : Serializable,
    Parcelable {


    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // a leading flag tells whether a type name follows
        type.let {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeString(it.name)
            }
        }
        // A null list written here comes back from createStringArrayList as null, not as an empty
        // list.
        out.writeStringList(add_peers)
        out.writeStringList(blockPeers)
        out.writeString(customTitle)
        out.writeStringList(fields)
        out.writeString(muteMode)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatInput> = object : Parcelable.Creator<ChatInput> {
            override fun createFromParcel(parcel: Parcel): ChatInput {
                // Reads in exactly the order writeToParcel writes; valueOf throws if the stored
                // name is not a ChannelType constant.
                return ChatInput(
                    type = if (parcel.readInt() == 0) null else ChannelType.valueOf(parcel.readString()!!),
                    add_peers = parcel.createStringArrayList(),
                    blockPeers = parcel.createStringArrayList(),
                    customTitle = parcel.readString(),
                    fields = parcel.createStringArrayList(),
                    muteMode = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<ChatInput?> {
                return arrayOfNulls(size)
            }
        }

        const val FIELD_BLOCK_PEERS = "block_peers"

        const val FIELD_MUTE_MODE = "mute_mode"

        const val MUTE_MODE_COMPLETE = "complete"

        const val MUTE_MODE_EXCEPT_CREATOR = "except_creator"

        /**
         * Fixed ID for Java serialization; changing it makes earlier serialized instances fail to
         * load.
         */
        private const val serialVersionUID = 123L
    }
}
