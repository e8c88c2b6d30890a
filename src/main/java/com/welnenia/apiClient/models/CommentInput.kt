/*
 * Holds the body text of a comment, which can be read from JSON and passed through an Android
 * Parcel as a single string.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentInput(
    @Json(name = "body") val body: String): Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(body)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentInput> {
        private const val serialVersionUID: Long = 123
        override fun createFromParcel(parcel: Parcel): CommentInput {
            // The !! throws if the parcel held a null string, but writeToParcel writes the
            // non-null body, so a matching write never triggers it.
            return CommentInput(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CommentInput?> {
            return arrayOfNulls(size)
        }
    }
}
