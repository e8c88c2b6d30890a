/*
 * Request body holding a required email, which Moshi reads and writes under the email key and
 * which passes through a Parcel as one string.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordRequest(
    @Json(name = "email")
    val email: String
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
    }

    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<ResetPasswordRequest> {
            override fun createFromParcel(parcel: Parcel): ResetPasswordRequest =
                ResetPasswordRequest(parcel.readString()!!)
            override fun newArray(size: Int): Array<ResetPasswordRequest?> = arrayOfNulls(size)
        }
    }
}
