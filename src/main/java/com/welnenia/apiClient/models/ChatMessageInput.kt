/*
 * Holds a chat message input made of a FontType and optional text, and writes it to an Android
 * Parcel by hand. createFromParcel reads the same two strings back in the same order.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import app.domain.FontType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ChatMessageInput(
    @Json(name = "type") val type: FontType,
    @Json(name = "text") val text: String? = null
): Serializable, Parcelable
{
   override fun describeContents(): Int = 0
   override fun writeToParcel(dest: Parcel, flags: Int)
   {
       // The enum is stored by its constant name and rebuilt with valueOf, which throws if the
       // name no longer matches a FontType constant.
       dest.writeString(type.name)
       dest.writeString(text)
   }

    companion object
    {
        private const val serialVersionUID = 123L

        @JvmField val CREATOR: Parcelable.Creator<ChatMessageInput> = object : Parcelable.Creator<ChatMessageInput>
        {
            override fun createFromParcel(source: Parcel): ChatMessageInput {
                return ChatMessageInput(
                    FontType.valueOf(source.readString()!!),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<ChatMessageInput?> {
                return arrayOfNulls(size)
            }
        }
    }
}
