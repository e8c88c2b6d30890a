/*
 * A page of HeldNftItem results with an optional cursor, exposed through PagedResult and
 * parcelable for Android. A null items list is written as a 0 flag. A non-null list is written as
 * a 1 flag, its size and then each item inline, and CREATOR reads back the same sequence.
 */
package com.welnenia.apiClient.models

import app.domain.PagedResult

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable
import java.util.ArrayList

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeldNftsResponse(
	@Json(name = "cursor")
	override val cursor: String? = null,
	@Json(name = "held")
	override val items: List<HeldNftItem>?,
): Serializable, PagedResult<HeldNftItem>, Parcelable {

	override fun writeToParcel(
		dest: Parcel,
		parcelableFlags: Int,
	) {
		dest.writeString(cursor)
		when (items) {
			null -> dest.writeInt(0)
			else -> {
				dest.writeInt(1)
				// The size tells the reader how many item records follow, since the items have no
				// terminator of their own.
				dest.writeInt(items.size)
				for (item in items) {
					item.writeToParcel(dest, parcelableFlags)
				}
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<HeldNftsResponse> = object :
			Parcelable.Creator<HeldNftsResponse> {
			override fun createFromParcel(parcel: Parcel): HeldNftsResponse {
				val cursor = parcel.readString()
				val items = when(parcel.readInt()) {
					0 -> null
					else -> {
						val size = parcel.readInt()
						val list = ArrayList<HeldNftItem>(size)
						var i = 0
						// For a size of 3, three HeldNftItem records are read; a size of 0 yields
						// an empty list, which stays distinct from the null case.
						while (i != size) {
							list.add(HeldNftItem.CREATOR.createFromParcel(parcel))
							i++
						}
						list
					}
				}
				return HeldNftsResponse(
					cursor,
					items,
				)
			}

			override fun newArray(size: Int): Array<HeldNftsResponse?> {
				return arrayOfNulls(size)
			}
		}
		private const val serialVersionUID: Long = 123
	}
}
