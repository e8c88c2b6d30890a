/*
 * Wraps one optional ChatMessagePublic and an optional list of ProfilePublic for JSON through
 * Moshi and for Android parcels. Each nullable field goes into the parcel as an int presence flag,
 * 0 for null and 1 otherwise, followed by its content, and CREATOR reads them back in the same
 * order.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ChatMessageResponse(
        @Json(name = "message") val message: ChatMessagePublic?,
        @Json(name = "profiles") val profiles: List<ProfilePublic>? = null,
): Serializable, Parcelable {

    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatMessageResponse> {
            override fun createFromParcel(parcel: Parcel): ChatMessageResponse  = ChatMessageResponse(
                parcel.readInt().takeIf { it != 0 }?.let { ChatMessagePublic.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let {
                    val size = parcel.readInt()
                    // The size read from the parcel sets both the list capacity and the number of
                    // items read, so a list written with 3 profiles is read back with exactly 3.
                    ArrayList<ProfilePublic>(size).also { list ->
                        repeat(size) { list.add(parcelableCreator<ProfilePublic>().createFromParcel(parcel)) }
                    }
                },
            )

            override fun newArray(size: Int): Array<ChatMessageResponse?> = arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Presence flag followed by the message when present.
            if (message == null) {
                writeInt(0)
            } else {
                writeInt(1)
                message.writeToParcel(this, flags)
            }
            // Presence flag, then size and items when present.
            if (profiles == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(profiles.size)
                for (profile in profiles) {
                    profile.writeToParcel(this, flags)
                }
            }
        }
    }
}
