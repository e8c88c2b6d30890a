/*
 * Chat peer record that Moshi can build from JSON and that Android can pass between components as
 * a Parcel. writeToParcel and CREATOR.createFromParcel must write and read the same fields in the
 * same order.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatPeerPublic(
    @Json(name = "profile_uuid")
    val profileUUID: String,
    @Json(name = "blocked")
    val blocked: kotlin.Boolean? = null,
    @Json(name = "state")
    val state: kotlin.String? = null
) : Serializable, Parcelable {
    override fun describeContents(): kotlin.Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: kotlin.Int) {
        out.writeString(profileUUID)
        val blocked = this.blocked
        // The nullable Boolean takes one or two ints: null writes 0, true writes 1 then 1, and
        // false writes 1 then 0.
        if (blocked == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (blocked) 1 else 0)
        }
        out.writeString(state)
    }
    companion object {
        private const val serialVersionUID: Long = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<ChatPeerPublic> = object : Parcelable.Creator<ChatPeerPublic> {
            // Reads profileUUID, then the presence flag, then the Boolean only when the flag is
            // nonzero, then state; readString()!! throws if profileUUID came back null.
            override fun createFromParcel(parcel: Parcel): ChatPeerPublic {
                return ChatPeerPublic(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()
                )
            }
            override fun newArray(size: kotlin.Int): Array<ChatPeerPublic?> {
                return arrayOfNulls(size)
            }
        }
    }
}
