/*
 * Wraps an optional list of messages and copies it into and out of an Android Parcel by hand. It
 * writes a presence flag, then a count and each message, and createFromParcel reads them back in
 * the same order.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ChatMessageListResponse(
    @Json(name = "messages") val messages: List<ChatMessagePublic>? = null
): Serializable, Parcelable
{
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a null list, 1 a present one followed by its size.
        if (messages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(messages.size)
            for (message in messages) {
                message.writeToParcel(dest, flags)
            }
        }
    }

    companion object
    {
        private const val serialVersionUID = 123L

        @JvmField val CREATOR: Parcelable.Creator<ChatMessageListResponse> = object : Parcelable.Creator<ChatMessageListResponse>
        {
            override fun createFromParcel(source: Parcel): ChatMessageListResponse
            {
                var messages: ArrayList<ChatMessagePublic>? = null
                if (source.readInt() != 0) {
                    val messageCount = source.readInt()
                    val list = ArrayList<ChatMessagePublic>(messageCount)
                    for (i in 0 until messageCount) {
                        // Each message is rebuilt through ChatMessagePublic's creator, so that
                        // class's own write and read order must stay in step.
                        list.add(ChatMessagePublic.CREATOR.createFromParcel(source))
                    }
                    messages = list
                }
                val c = ChatMessageListResponse(
                    messages = messages
                )
                return c
            }

            override fun newArray(size: Int): Array<ChatMessageListResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
