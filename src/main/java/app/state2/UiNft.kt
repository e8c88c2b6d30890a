/*
 * Holds one NFT as the UI uses it and lets it cross Android Parcels as well as Java serialization.
 * writeToParcel writes the fields in a fixed order, and UiNftCreator.createFromParcel reads them
 * back in exactly that order. Any field added, removed or reordered must therefore change both
 * together. Nullable nested objects and the Boolean? are preceded by an int flag, 0 for null and 1
 * for present. Booleans travel as ints and are read back as true when non-zero.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import com.welnenia.apiClient.models.Pricing
import app.domain.BlockchainHash
import app.domain.BlockchainUrl
import app.domain.ProductType
import java.io.Serializable
import org.threeten.bp.OffsetDateTime

/**
 * The same record is cached under its NftId in AppData.nfts through NftApiLenses.nftLens.
 */
data class UiNft(
    val uuid: NftId,
    val type: ProductType,
    val createdAt: OffsetDateTime,
    val contentUUID: String?,
    val creatorUUID: String?,
    val ownerUUID: String?,
    val repostUUID: String?,
    val edition: Int,
    val title: String,
    val isOwned: Boolean,
    val isListed: Boolean,
    val expirationTime: OffsetDateTime?,
    val location: String?,
    val blockchainHash: BlockchainHash?,
    val blockchainUrl: BlockchainUrl?,
    val blockchainPending: Boolean?,
    val tokenId: String?,
    val pricing: Pricing?
) : Serializable, Parcelable {

    /**
     * True only when the item is both owned and listed.
     */
    val isOwnedAndListed get() = isOwned && isListed

    override fun writeToParcel(out: Parcel, flags: Int) {
        uuid.writeToParcel(out, flags)
        // The enum travels by name. On read, valueOf throws if the name matches no constant, and
        // the !! throws if the string is null.
        out.writeString(type.name)
        // Written with writeSerializable. The reader casts it to OffsetDateTime, and it does the
        // same for expirationTime with a nullable cast, which accepts null.
        out.writeSerializable(createdAt)
        out.writeString(contentUUID)
        out.writeString(creatorUUID)
        out.writeString(ownerUUID)
        out.writeString(repostUUID)
        out.writeInt(edition)
        out.writeString(title)
        out.writeInt(if (isOwned) 1 else 0)
        out.writeInt(if (isListed) 1 else 0)
        out.writeSerializable(expirationTime)
        out.writeString(location)
        // The presence flag lets the reader decide whether to call BlockchainHash.CREATOR at all.
        if (blockchainHash == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            blockchainHash.writeToParcel(out, flags)
        }
        if (blockchainUrl == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            blockchainUrl.writeToParcel(out, flags)
        }
        // A Boolean? takes two ints. Null is written as a single 0, false as 1 then 0, and true as
        // 1 then 1.
        if (blockchainPending == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (blockchainPending) 1 else 0)
        }
        out.writeString(tokenId)
        // The reader tests this flag with != 0, which matches the == 0 null checks used for the
        // other flags.
        if (pricing == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pricing.writeToParcel(out, flags)
        }
    }

    /**
     * Returns 0, meaning the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class UiNftCreator : Parcelable.Creator<UiNft> {
        /**
         * The reads must mirror writeToParcel one to one. A single missed or extra read shifts
         * every later field.
         */
        override fun createFromParcel(parcel: Parcel): UiNft = UiNft(
            uuid = NftId.CREATOR.createFromParcel(parcel),
            type = ProductType.valueOf(parcel.readString()!!),
            createdAt = parcel.readSerializable() as OffsetDateTime,
            contentUUID = parcel.readString(),
            creatorUUID = parcel.readString(),
            ownerUUID = parcel.readString(),
            repostUUID =  parcel.readString(),
            edition = parcel.readInt(),
            title =  parcel.readString()!!,
            isOwned = parcel.readInt() != 0,
            isListed = parcel.readInt() != 0,
            expirationTime = parcel.readSerializable() as OffsetDateTime?,
            location =  parcel.readString(),
            blockchainHash =  if (parcel.readInt() == 0) null else BlockchainHash.CREATOR.createFromParcel(parcel),
            blockchainUrl =  if (parcel.readInt() == 0) null else BlockchainUrl.CREATOR.createFromParcel(parcel),
            blockchainPending =  if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            tokenId = parcel.readString(),
            pricing =  if (parcel.readInt() != 0) Pricing.CREATOR.createFromParcel(parcel) else null
        )

        /**
         * Supplies the typed array that Parcelable.Creator requires, filled with nulls.
         */
        override fun newArray(size: Int): Array<UiNft?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiNft> = UiNftCreator()
    }
}
