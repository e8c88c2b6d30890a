/*
 * Collects optional lists of post, profile, folder and NFT UUIDs for a query. Moshi serialises it
 * to JSON, and it is parcelled as four string lists in a fixed order.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This is a plain class, not a data class, so equals and hashCode compare by identity, and every
 * list defaults to null when its constructor argument is omitted.
 */
@JsonClass(generateAdapter = true)
class UniversalQueryInput(
	@Json(name = "post_uuids")
	val postUUIDs: List<String>? = null,
	@Json(name = "profile_uuids")
	val profileUUIDs: List<String>? = null,
	@Json(name = "folder_uuids")
	val folderUUIDs: List<String>? = null,
	@Json(name = "nft_uuids")
	val nftUUIDs: List<String>? = null,
) : Serializable, Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(out: Parcel, flags: Int) {
		// writeStringList stores a null list as length -1, which createStringArrayList reads back
		// as null, so absent lists stay absent after a round trip.
		out.writeStringList(postUUIDs)
		out.writeStringList(profileUUIDs)
		out.writeStringList(folderUUIDs)
		out.writeStringList(nftUUIDs)
	}

	companion object {
		@Suppress("unused")
		private const val serialVersionUID: Long = 123L
		@JvmField
		val CREATOR = object : Parcelable.Creator<UniversalQueryInput> {
			override fun createFromParcel(source: Parcel): UniversalQueryInput {
				return UniversalQueryInput(
					source.createStringArrayList(),
					source.createStringArrayList(),
					source.createStringArrayList(),
					source.createStringArrayList()
				)
			}

			override fun newArray(size: Int): Array<UniversalQueryInput?> = arrayOfNulls(size)
		}
	}
}
