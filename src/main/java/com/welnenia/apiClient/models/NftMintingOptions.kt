/*
 * Carries the settings for minting an NFT edition (title, price, edition count, sale window,
 * unlock code, prerequisites, early access, gifts, lottery and chain), read from and written to
 * JSON by a Moshi-generated adapter and passed between Android components as a Parcelable.
 * writeToParcel lays the fields out one after another in a fixed order, and
 * ParcelCreator.createFromParcel reads them back in that same order, so the two must always change
 * together. equals, hashCode and toString are written out by hand over all eighteen properties.
 */
package com.welnenia.apiClient.models

import kotlin.Any
import core.ParcelListReader
import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.domain.CardKind
import app.domain.ChainNetwork
import app.domain.Currency2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime as DateTime
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class NftMintingOptions(
    @Json(name = "title")
    val title: kotlin.String?,

    @Json(name = "currency")
    val currency: Currency2?,

    @Json(name = "price")
    val price: kotlin.Long?,

    @Json(name = "editions")
    val editionsCount: kotlin.Int?,

    @Json(name = "sale_duration_sec")
    val saleDurationSec: kotlin.Int? = null,

    @Json(name = "sale_end_time")
    val saleEndTime: DateTime? = null,

    @Json(name = "sale_start_time")
    val saleStartTime: DateTime? = null,

    @Json(name = "unlock_code")
    val unlockCode: kotlin.String? = null,

    @Json(name = "code_protected")
    val codeProtected: kotlin.Boolean? = null,

    @Json(name = "prereqs")
    val prereqs: List<List<ApiPreReqItem>>? = null,

    @Json(name = "description")
    val description: kotlin.String? = null,

    @Json(name = "early_access")
    val earlyAccess: List<EarlyAccessInput>? = null,

    @Json(name = "gifts")
    val gifts: List<GiftInput>? = null,

    @Json(name = "role")
    val role: CardKind? = null,

    @Json(name = "lottery_uuid")
    val lotteryUUID: kotlin.String? = null,

    @Json(name = "lottery_weight")
    val lotteryWeight: kotlin.Int? = null,

    @Json(name = "chain")
    val chain: ChainNetwork? = null,

    @Json(name = "disallow_stripe")
    val disallowStripe: kotlin.Boolean? = null
) : Serializable, Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written as a 0/1 presence flag followed by the value.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Strings go in with no separate flag, because writeString accepts null and the matching
        // readString returns null, so presence travels inside the value itself.
        out.writeString(title)
        if (currency == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // Enums are stored by constant name and read back with valueOf, so renaming a constant
            // in Currency2, CardKind or ChainNetwork makes older parcels throw on read.
            out.writeString(currency.name)
        }
        if (price == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(price)
        }
        if (editionsCount == null) out.writeInt(0)
        else ParcelListReader.writeIntPair(out, 1, editionsCount)
        if (saleDurationSec == null) out.writeInt(0)
        else ParcelListReader.writeIntPair(out, 1, saleDurationSec)
        // The timestamps travel through Java serialization with no flag, since writeSerializable
        // accepts null, so their class must stay Serializable on both ends.
        out.writeSerializable(saleEndTime)
        out.writeSerializable(saleStartTime)
        out.writeString(unlockCode)
        if (codeProtected == null) out.writeInt(0)
        else ParcelListReader.writeFlag(out, 1, codeProtected)
        if (prereqs == null) out.writeInt(0)
        else {
            // The nested list is laid out as the flag, the outer count, and then, for each inner
            // list, its own count followed by that list's items, which is the order the creator's
            // two loops read.
            val prereqsItr = ParcelListReader.writeListHeader(out, 1, prereqs)
            while (prereqsItr.hasNext()) {
                // The iterator yields untyped elements, so each one is cast, and an element of any
                // other type throws ClassCastException here.
                val item = prereqsItr.next() as List<*>
                val itemItr = ParcelListReader.writeSizeAndIterate(item, out)
                while (itemItr.hasNext()) {
                    val item_ = itemItr.next() as ApiPreReqItem
                    // Each item is written with the caller's flags, so nested Parcelables see the
                    // same flags.
                    item_.writeToParcel(out, flags)
                }
            }
        }
        out.writeString(description)
        if (earlyAccess == null) out.writeInt(0)
        else {
            // earlyAccess and gifts use the same flag, count and items layout, one level deep.
            val earlyAccessItr = ParcelListReader.writeListHeader(out, 1, earlyAccess)
            while (earlyAccessItr.hasNext()) {
                val item = earlyAccessItr.next() as EarlyAccessInput
                item.writeToParcel(out, flags)
            }
        }
        if (gifts == null) out.writeInt(0)
        else {
            val giftsItr = ParcelListReader.writeListHeader(out, 1, gifts)
            while (giftsItr.hasNext()) {
                val item = giftsItr.next() as GiftInput
                item.writeToParcel(out, flags)
            }
        }
        if (role == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(role.name)
        }
        out.writeString(lotteryUUID)
        if (lotteryWeight == null) out.writeInt(0)
        else ParcelListReader.writeIntPair(out, 1, lotteryWeight)
        if (chain == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(chain.name)
        }
        if (disallowStripe == null) out.writeInt(0)
        else ParcelListReader.writeFlag(out, 1, disallowStripe)
    }

    /**
     * Lists every property by its Kotlin name rather than its JSON key, with absent values shown
     * as null.
     */
    override fun toString(): String =
        "NftMintingOptions(title=${title}, currency=${currency}, price=${price}, editionsCount=${editionsCount}, saleDurationSec=${saleDurationSec}, saleEndTime=${saleEndTime}, saleStartTime=${saleStartTime}, unlockCode=${unlockCode}, codeProtected=${codeProtected}, prereqs=${prereqs}, description=${description}, earlyAccess=${earlyAccess}, gifts=${gifts}, role=${role}, lotteryUUID=${lotteryUUID}, lotteryWeight=${lotteryWeight}, chain=${chain}, disallowStripe=${disallowStripe})"

    /**
     * Compares all eighteen properties with ==, so lists compare element by element and two nulls
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NftMintingOptions) return false

        if (title != other.title) return false
        if (currency != other.currency) return false
        if (price != other.price) return false
        if (editionsCount != other.editionsCount) return false
        if (saleDurationSec != other.saleDurationSec) return false
        if (saleEndTime != other.saleEndTime) return false
        if (saleStartTime != other.saleStartTime) return false
        if (unlockCode != other.unlockCode) return false
        if (codeProtected != other.codeProtected) return false
        if (prereqs != other.prereqs) return false
        if (description != other.description) return false
        if (earlyAccess != other.earlyAccess) return false
        if (gifts != other.gifts) return false
        if (role != other.role) return false
        if (lotteryUUID != other.lotteryUUID) return false
        if (lotteryWeight != other.lotteryWeight) return false
        if (chain != other.chain) return false
        return disallowStripe == other.disallowStripe
    }

    /**
     * Each step multiplies the running value by 31 and adds the next property's hash, with null
     * adding 0; for title "a" (hash 97) and currency null, the second step gives 31*97+0 = 3007.
     * Int overflow simply wraps, and because the same fields feed equals, equal objects get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = if (title != null) title.hashCode() else 0
        result = 31 * result + if (currency != null) currency.hashCode() else 0
        result = 31 * result + if (price != null) price.hashCode() else 0
        result = 31 * result + if (editionsCount != null) editionsCount.hashCode() else 0
        result = 31 * result + if (saleDurationSec != null) saleDurationSec.hashCode() else 0
        result = 31 * result + if (saleEndTime != null) saleEndTime.hashCode() else 0
        result = 31 * result + if (saleStartTime != null) saleStartTime.hashCode() else 0
        result = 31 * result + if (unlockCode != null) unlockCode.hashCode() else 0
        result = 31 * result + if (codeProtected != null) codeProtected.hashCode() else 0
        result = 31 * result + if (prereqs != null) prereqs.hashCode() else 0
        result = 31 * result + if (description != null) description.hashCode() else 0
        result = 31 * result + if (earlyAccess != null) earlyAccess.hashCode() else 0
        result = 31 * result + if (gifts != null) gifts.hashCode() else 0
        result = 31 * result + if (role != null) role.hashCode() else 0
        result = 31 * result + if (lotteryUUID != null) lotteryUUID.hashCode() else 0
        result = 31 * result + if (lotteryWeight != null) lotteryWeight.hashCode() else 0
        result = 31 * result + if (chain != null) chain.hashCode() else 0
        result = 31 * result + if (disallowStripe != null) disallowStripe.hashCode() else 0
        return result
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel; it keeps no state, so the
     * single CREATOR instance can be shared.
     */
    class ParcelCreator : Parcelable.Creator<NftMintingOptions> {
        override fun newArray(size: Int): Array<NftMintingOptions?> {
            // Only allocates the array; its slots stay null until the caller fills them.
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): NftMintingOptions {
            // Named arguments are evaluated in the order they are written at the call site, so
            // this argument order is the read order and must match the write order field by field.
            return NftMintingOptions(
                title = parcel.readString(),
                currency = if (parcel.readInt() == 0) null else {
                    // The !! throws if a flag of 1 is followed by a null string, and valueOf
                    // throws IllegalArgumentException for a name the enum lacks.
                    Currency2.valueOf(parcel.readString()!!)
                },
                price = if (parcel.readInt() == 0) null else {
                    parcel.readLong()
                },
                editionsCount = if (parcel.readInt() == 0) null else {
                    parcel.readInt()
                },
                saleDurationSec = if (parcel.readInt() == 0) null else {
                    parcel.readInt()
                },
                saleEndTime = parcel.readSerializable() as DateTime?,
                saleStartTime = parcel.readSerializable() as DateTime?,
                unlockCode = parcel.readString(),
                codeProtected = if (parcel.readInt() == 0) null else {
                    parcel.readInt() != 0
                },
                prereqs = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // size comes straight from the parcel and serves as the initial capacity; the
                    // loop then reads exactly that many inner lists.
                    val list = ArrayList<ArrayList<ApiPreReqItem>>(size)
                    var index = 0
                    while (index != size) {
                        val innerSize = parcel.readInt()
                        val inner = ArrayList<ApiPreReqItem>(innerSize)
                        var innerIndex = 0
                        while (innerIndex != innerSize) {
                            // readItem returns the index to continue from, and the inner loop ends
                            // once that index equals innerSize.
                            innerIndex = ParcelListReader.readItem(ApiPreReqItem.CREATOR, parcel, inner, innerIndex, 1)
                        }
                        list.add(inner)
                        index++
                    }
                    list
                },
                description = parcel.readString(),
                earlyAccess = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<EarlyAccessInput>(size)
                    var index = 0
                    while (index != size) {
                        // parcelableCreator finds the creator of EarlyAccessInput through
                        // kotlinx.parcelize, while gifts and prereqs name their CREATOR field
                        // directly.
                        index = ParcelListReader.readItem(parcelableCreator<EarlyAccessInput>(), parcel, list, index, 1)
                    }
                    list
                },
                gifts = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<GiftInput>(size)
                    var index = 0
                    while (index != size) {
                        index = ParcelListReader.readItem(GiftInput.CREATOR, parcel, list, index, 1)
                    }
                    list
                },
                role = if (parcel.readInt() == 0) null else {
                    CardKind.valueOf(parcel.readString()!!)
                },
                lotteryUUID = parcel.readString(),
                lotteryWeight = if (parcel.readInt() == 0) null else {
                    parcel.readInt()
                },
                chain = if (parcel.readInt() == 0) null else {
                    ChainNetwork.valueOf(parcel.readString()!!)
                },
                disallowStripe = if (parcel.readInt() == 0) null else {
                    // As with codeProtected, any nonzero int after the flag becomes true.
                    parcel.readInt() != 0
                }
            )
        }
    }

    companion object {
        /**
         * Java serialization compares this value on read, and a mismatch with the stored form
         * throws InvalidClassException.
         */
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<NftMintingOptions> = ParcelCreator()
    }
}
