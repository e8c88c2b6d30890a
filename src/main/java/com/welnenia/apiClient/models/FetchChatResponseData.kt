/*
 * Carries the chat peers cursor from the JSON key chat_peers_cursor and parcels it as a single
 * string.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class FetchChatResponseData(
    @Json(name = "chat_peers_cursor") val chatPeersCursor: String?
) : Serializable, Parcelable {
    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<FetchChatResponseData> =
            object : Parcelable.Creator<FetchChatResponseData> {
                // Reads the one string writeToParcel writes; Parcel round-trips a null string as
                // null, so no presence flag is needed.
                override fun createFromParcel(source: Parcel): FetchChatResponseData =
                    FetchChatResponseData(source.readString())
                override fun newArray(size: Int): Array<FetchChatResponseData?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(chatPeersCursor)
    }
}
