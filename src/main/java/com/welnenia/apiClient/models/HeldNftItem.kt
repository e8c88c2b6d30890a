/*
 * Holds a UUID, an edition number, a creation time and an owner profile, and flattens them into an
 * Android Parcel. CREATOR rebuilds the object by reading the values back in exactly the order
 * writeToParcel writes them, so the two must change together. The nullable edition and owner are
 * each preceded by a 0/1 presence flag, and createdAt goes through Java serialization.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import org.threeten.bp.OffsetDateTime

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeldNftItem(
	@Json(name = "nft_uuid")
	val nftUUID: String?,
	@Json(name = "nft_edition")
	val nftEdition: Int?,
	@Json(name = "created_at")
	val createdAt: OffsetDateTime?,
	@Json(name = "owner")
	val owner: ProfileMini?,
): Serializable, Parcelable {

	override fun writeToParcel(
		dest: Parcel,
		parcelableFlags: Int,
	) {
		dest.writeString(nftUUID)
		// A present edition writes the flag and then the value, so edition 7 becomes 1, 7, while
		// null becomes a single 0.
		when (nftEdition) {
			null -> dest.writeInt(0)
			else -> {
				dest.writeInt(1)
				dest.writeInt(nftEdition)
			}
		}
		dest.writeSerializable(createdAt)
		when (owner) {
			null -> dest.writeInt(0)
			else -> {
				dest.writeInt(1)
				// The owner's fields are written inline in this parcel, so ProfileMini.CREATOR
				// must read them from the same position.
				owner.writeToParcel(dest, parcelableFlags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<HeldNftItem> = object :
			Parcelable.Creator<HeldNftItem> {
			override fun createFromParcel(parcel: Parcel): HeldNftItem {
				val nftUUID = parcel.readString()
				val nftEdition = when(parcel.readInt()) {
					0 -> null
					else -> parcel.readInt()
				}
				// Depends on OffsetDateTime being Serializable; a null written by
				// writeSerializable reads back as null.
				val createdAt = parcel.readSerializable() as OffsetDateTime?
				val owner = when(parcel.readInt()) {
					0 -> null
					else -> ProfileMini.CREATOR.createFromParcel(parcel)
				}
				return HeldNftItem(
					nftUUID,
					nftEdition,
					createdAt,
					owner,
				)
			}

			override fun newArray(size: Int): Array<HeldNftItem?> {
				return arrayOfNulls(size)
			}
		}
		private const val serialVersionUID: Long = 123
	}
}
