/*
 * Carries login credentials both as a JSON request body and as a Parcelable. password is the only
 * non-null field; it is written first and read back with a non-null assertion. The optional email
 * and name go through writeString, which can carry null, and impersonate uses a presence int
 * followed by 1 or 0.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class LoginRequest(
    @Json(name = "password") val password: String,
    @Json(name = "email") val email: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "impersonate") val impersonate: Boolean? = null,
): Serializable, Parcelable {

    companion object {
        private const val serialVersionUID = 123L
        @JvmField
        val CREATOR = object: Creator<LoginRequest> {
            override fun createFromParcel(parcel: Parcel) = LoginRequest(
                password = parcel.readString()!!,
                email = parcel.readString(),
                name = parcel.readString(),
                impersonate = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<LoginRequest?> {
                return arrayOfNulls(size)
            }

        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, v: Int) {
        out.run {
            writeString(password)
            writeString(email)
            writeString(name)
            if (impersonate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (impersonate) 1 else 0)
            }
        }
    }

}
