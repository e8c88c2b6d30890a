/*
 * Holds an authorization code plus optional user details, mapped to snake_case JSON keys for Moshi
 * and passed between Android components as a Parcelable or Serializable. writeToParcel and CREATOR
 * must write and read the same fields in the same order, because a Parcel carries no field names.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AppleIdentity(
    @Json(name = "authorization_code") val authorizationCode: String,
    @Json(name = "user_identifier") val userIdentifier: String? = null,
    @Json(name = "given_name") val givenName: String? = null,
    @Json(name = "family_name") val familyName: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "known_real_user") val knownRealUser: Boolean? = null,
) : Serializable, Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authorizationCode)
        parcel.writeString(userIdentifier)
        parcel.writeString(givenName)
        parcel.writeString(familyName)
        parcel.writeString(email)
        // A nullable Boolean takes a presence int and then a value int: null writes 0, false
        // writes 1 then 0, and true writes 1 then 1.
        if (knownRealUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (knownRealUser) 1 else 0)
        }
    }

    companion object {
        private const val serialVersionUID: Long = 123L
        @JvmField val CREATOR: Parcelable.Creator<AppleIdentity> = object : Parcelable.Creator<AppleIdentity> {
            // Reads in writer order; the !! holds because writeToParcel always writes the non-null
            // authorizationCode, and the presence int for knownRealUser decides whether a second
            // int is read.
            override fun createFromParcel(parcel: Parcel) = AppleIdentity(
                authorizationCode = parcel.readString()!!,
                userIdentifier = parcel.readString(),
                givenName = parcel.readString(),
                familyName = parcel.readString(),
                email = parcel.readString(),
                knownRealUser = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
            override fun newArray(size: Int): Array<AppleIdentity?> = arrayOfNulls(size)
        }
    }
}
