/*
 * Carries a device push registration made of a platform enum, an app id and a token, for JSON and
 * for Android parceling. writeToParcel writes the platform's enum name, then appId, then token,
 * and CREATOR reads them back in that same order. Changing one side without the other would assign
 * values to the wrong fields.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import app.domain.Platform
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushToken(
    @Json(name = "platform")
    val platform: Platform,
    @Json(name = "app_id")
    val appId: String,
    @Json(name = "token")
    val token: String,
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.platform.name)
        parcel.writeString(this.appId)
        parcel.writeString(this.token)
    }

    companion object {
        private const val serialVersionUID: Long = 123
        @JvmField
        val CREATOR: Parcelable.Creator<PushToken> = object : Parcelable.Creator<PushToken> {
            override fun createFromParcel(parcel: Parcel) = PushToken(
                platform = Platform.valueOf(parcel.readString()!!),
                appId = parcel.readString()!!,
                token = parcel.readString()!!
            )
            override fun newArray(size: Int): Array<PushToken?> = arrayOfNulls(size)
        }
    }
}
