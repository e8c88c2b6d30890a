/*
 * Holds a chat list response with an optional profile list and copies it into and out of an
 * Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must handle the same values
 * in the same order: chat count, each chat, a profile flag, then the profile count and profiles
 * when present.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ChatListResponse(
    @Json(name = "chats") val chats: List<ChatPublic>,
    @Json(name = "profiles") val profiles: List<ProfilePublic>? = null
): Serializable, Parcelable
{
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: two chats and null profiles write 2, both chats, then 0. An empty chat list
        // writes only 0 before the flag.
        dest.writeInt(chats.size)
        for (chat in chats) {
            chat.writeToParcel(dest, flags)
        }
        // A leading 0 marks a null list, 1 a present one followed by its size.
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            for (profile in profiles) {
                profile.writeToParcel(dest, flags)
            }
        }
    }

    companion object
    {
        private const val serialVersionUID = 123L

        @JvmField val CREATOR: Parcelable.Creator<ChatListResponse> = object : Parcelable.Creator<ChatListResponse>
        {
            override fun createFromParcel(source: Parcel): ChatListResponse
            {
                val chatCount = source.readInt()
                val chats = ArrayList<ChatPublic>(chatCount)
                for (i in 0 until chatCount) {
                    // Each element is read back through ChatPublic's creator, matching that chat's
                    // own writeToParcel.
                    chats.add(ChatPublic.CREATOR.createFromParcel(source))
                }
                var profiles: ArrayList<ProfilePublic>? = null
                // Any nonzero flag means a count and that many profiles follow; zero leaves
                // profiles null.
                if (source.readInt() != 0) {
                    val profileCount = source.readInt()
                    val list = ArrayList<ProfilePublic>(profileCount)
                    for (i in 0 until profileCount) {
                        list.add(parcelableCreator<ProfilePublic>().createFromParcel(source))
                    }
                    profiles = list
                }
                val c = ChatListResponse(
                    chats = chats,
                    profiles = profiles
                )
                return c
            }

            override fun newArray(size: Int): Array<ChatListResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
