/*
 * Holds the text of a mention and the profile UUID it points at. Moshi can read it from JSON, and
 * it can be passed as a Parcelable. Both fields are written and read as two strings in the same
 * order.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Mention(
    @Json(name = "text")
    val text: String,
    @Json(name = "profile_uuid")
    val profileUuid: String,
) : Serializable, Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(profileUuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Java serialization version identifier; changing it stops previously serialized Mentions
         * from deserializing.
         */
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<Mention> {
            override fun createFromParcel(parcel: Parcel): Mention {
                // Both fields are written as non-null strings, so these !! reads fail only on a
                // parcel that writeToParcel did not produce.
                return Mention(
                    text = parcel.readString()!!,
                    profileUuid = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Mention?> {
                return arrayOfNulls(size)
            }
        }
    }
}
