/*
 * Models an error payload from the API in which only error is required, and makes it portable as
 * JSON, Java serialized data, or an Android Parcel.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
    @Json(name = "error")
    val error: String,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "user_message")
    val userMessage: String? = null,
    @Json(name = "field_msg")
    val fieldMessage: String? = null,
    @Json(name = "dev_message")
    val devMessage: String? = null,
    @Json(name = "token")
    val token: String? = null
) : Serializable, Parcelable {
    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<ApiError> = object : Parcelable.Creator<ApiError> {
            // Reads the fields in the exact order writeToParcel writes them; error is asserted
            // non-null because it was written from a non-null property.
            override fun createFromParcel(parcel: Parcel) = ApiError(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ApiError?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Prefers userMessage and falls back to fieldMessage, so it is null only when both are null.
     */
    val displayMessage: String?
        get() = userMessage ?: fieldMessage

    override fun describeContents(): Int = 0

    /**
     * This order must stay in step with createFromParcel.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(error)
        out.writeString(message)
        out.writeString(userMessage)
        out.writeString(fieldMessage)
        out.writeString(devMessage)
        out.writeString(token)
    }
}
