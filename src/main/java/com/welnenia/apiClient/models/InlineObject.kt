/*
 * Wraps a single optional UUID string and round-trips it through both Parcelable and Serializable.
 * The parcel form is just that one string, so writeToParcel and CREATOR stay symmetric with no
 * presence flag.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InlineObject(
	@Json(name = "uuid")
	val uuid: String? = null,
): Serializable, Parcelable {

	override fun writeToParcel(
		dest: Parcel,
		parcelableFlags: Int,
	) {
		// writeString accepts null, and readString returns it, so an absent uuid round-trips
		// without an extra flag.
		dest.writeString(uuid)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<InlineObject> = object :
			Parcelable.Creator<InlineObject> {
			override fun createFromParcel(parcel: Parcel): InlineObject {
				val uuid = parcel.readString()
				return InlineObject(
					uuid,
				)
			}

			override fun newArray(size: Int): Array<InlineObject?> {
				return arrayOfNulls(size)
			}
		}
		private const val serialVersionUID: Long = 123
	}
}
