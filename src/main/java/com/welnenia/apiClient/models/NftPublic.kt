/*
 * Holds one public NFT record decoded from JSON, and lets it travel as an Android Parcelable or
 * through Java serialization. writeToParcel writes the fields in constructor order, and
 * NftPublicCreator.createFromParcel reads them back in exactly that order, so both sides must
 * change together. Nullable nested objects are framed by a leading int: 0 means absent, and 1 is
 * followed by the object's own parcel data.
 */
package com.welnenia.apiClient.models

import core.ParcelListReader
import android.os.Parcel
import android.os.Parcelable
import app.domain.BlockchainHash
import app.domain.BlockchainUrl
import app.domain.ProductType
import org.threeten.bp.OffsetDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class NftPublic(

	@Json(name = "uuid")
	val uuid: String,

	@Json(name = "type")
	val type: ProductType,

	@Json(name = "created_at")
	val createdAt: OffsetDateTime,

	@Json(name = "content_uuid")
	val contentUUID: String?,

	@Json(name = "creator_uuid")
	val creatorUUID: String?,

	@Json(name = "owner_uuid")
	val ownerUUID: String?,

	@Json(name = "repost_uuid")
	val repostUUID: String?,

	@Json(name = "edition")
	val edition: Int,

	@Json(name = "title")
	val title: String,

	@Json(name = "owned")
	val isOwned: Boolean,

	@Json(name = "listed")
	val isListed: Boolean,

	@Json(name = "expiration_time")
	val expirationTime: OffsetDateTime?,

	@Json(name = "location")
	val location: String?,

	@Json(name = "blockchain_hash")
	val blockchainHash: BlockchainHash?,

	@Json(name = "blockchain_url")
	val blockchainUrl: BlockchainUrl?,

	@Json(name = "blockchain_pending")
	val blockchainPending: Boolean?,

	@Json(name = "token_id")
	val tokenId: String?,

	@Json(name = "pricing")
	val pricing: Pricing?

): Serializable, Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(uuid)
		// Stored by name and rebuilt with ProductType.valueOf, which throws if the name is not a
		// constant of ProductType.
		dest.writeString(type.name)
		dest.writeSerializable(createdAt)
		dest.writeString(contentUUID)
		dest.writeString(creatorUUID)
		dest.writeString(ownerUUID)
		dest.writeString(repostUUID)
		dest.writeInt(edition)
		dest.writeString(title)
		// Booleans are written as 1 or 0; the reader treats any non-zero int as true.
		dest.writeInt(if (isOwned) 1 else 0)
		dest.writeInt(if (isListed) 1 else 0)
		dest.writeSerializable(expirationTime)
		dest.writeString(location)
		// Presence marker: after 0 nothing else follows, while after 1 the hash's own
		// writeToParcel output follows, which BlockchainHash.CREATOR consumes on read.
		if (blockchainHash == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			blockchainHash.writeToParcel(dest, flags)
		}
		if (blockchainUrl == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			blockchainUrl.writeToParcel(dest, flags)
		}
		// On read, a 0 marker yields null; otherwise the next int is read, and any non-zero value
		// becomes true.
		if (blockchainPending == null) dest.writeInt(0) else ParcelListReader.writeFlag(dest, 1, blockchainPending)
		dest.writeString(tokenId)
		if (pricing == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			pricing.writeToParcel(dest, flags)
		}
	}

	companion object {
		/**
		 * Fixed serial version for Java serialization; changing it makes instances serialized
		 * earlier fail to deserialize.
		 */
		private const val serialVersionUID: Long = 123

		@JvmField
		val CREATOR: Parcelable.Creator<NftPublic> = NftPublicCreator()
	}

	class NftPublicCreator: Parcelable.Creator<NftPublic> {
		override fun createFromParcel(source: Parcel): NftPublic {
			// Arguments follow writeToParcel order one to one; uuid and title use !! and throw
			// NullPointerException if a null string was read.
			return NftPublic(
				source.readString()!!,
				ProductType.valueOf(source.readString()!!),
				source.readSerializable() as OffsetDateTime,
				source.readString(),
				source.readString(),
				source.readString(),
				source.readString(),
				source.readInt(),
				source.readString()!!,
				source.readInt() != 0,
				source.readInt() != 0,
				source.readSerializable() as OffsetDateTime?,
				source.readString(),
				if (source.readInt() == 0) null else BlockchainHash.CREATOR.createFromParcel(source),
				if (source.readInt() == 0) null else BlockchainUrl.CREATOR.createFromParcel(source),
				if (source.readInt() == 0) null else {
					source.readInt() != 0
				},
				source.readString(),
				if (source.readInt() == 0) null else Pricing.CREATOR.createFromParcel(source))
		}

		/**
		 * Required by Parcelable.Creator for typed arrays; every slot starts null.
		 */
		override fun newArray(size: Int): Array<NftPublic?> {
			return arrayOfNulls(size)
		}
	}
}
