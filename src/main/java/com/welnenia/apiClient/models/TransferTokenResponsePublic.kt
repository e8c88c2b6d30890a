/*
 * Wraps the token string from a JSON response and parcels it as a single string.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferTokenResponsePublic(
	@Json(name = "token")
	val token: String
) : Serializable, Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(token)
	}

	companion object {
		@Suppress("unused")
		private const val serialVersionUID: Long = 123L
		@JvmField
		val CREATOR = object : Parcelable.Creator<TransferTokenResponsePublic> {
			// The cast throws if the parcel holds null, and writeToParcel never writes null
			// because token is non-null.
			override fun createFromParcel(source: Parcel): TransferTokenResponsePublic = TransferTokenResponsePublic(source.readString() as String)
			override fun newArray(size: Int): Array<TransferTokenResponsePublic?> = arrayOfNulls(size)
		}
	}
}
