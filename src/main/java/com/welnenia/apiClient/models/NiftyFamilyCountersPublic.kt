/*
 * Holds nine optional counters and prices as one value that can be built from JSON, passed through
 * an Android Parcel, or Java-serialized. Every property is nullable, so a counter that was never
 * supplied stays null instead of becoming zero. writeToParcel and CREATOR.createFromParcel share
 * one layout: for each property in declaration order, an int flag of 1 followed by the value, or a
 * lone 0 for null. The hand-written equals and hashCode both cover the same nine properties, so
 * equal objects always hash alike.
 */
package com.welnenia.apiClient.models

import kotlin.Any
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NiftyFamilyCountersPublic (
    @Json(name ="owner_count") val ownerCount: Int?,
    @Json(name ="collected_editions") val collectedEditions: Int?,
    @Json(name ="avail_editions") val availEditions : Int?,
    @Json(name ="totalEditions") val totalEditions : Int?,
    @Json(name ="min_avail_price") val minAvailPrice : Long?,
    @Json(name ="min_txn_price") val minTxnPrice : Long?,
    @Json(name ="max_txn_price") val maxTxnPrice : Long?,
    @Json(name ="most_recent_txn_price") val mostRecentTxnPrice : Long?,
    @Json(name ="remaining_initial_editions") val remainingInitialEditions: Int?
) : Serializable, Parcelable {
    companion object{
        private val serialVersionUID = 123L
        /**
         * The reads here must mirror writeToParcel field for field. A flag int is read first, and
         * the value is read only when the flag is non-zero, so reordering or dropping one read
         * shifts every later field. Example: ownerCount 5 and collectedEditions null are written
         * as 1, 5, 0. The reader takes 1 then 5, then sees 0 and yields null without reading a
         * value.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<NiftyFamilyCountersPublic> {
            override fun createFromParcel(parcel: Parcel) = NiftyFamilyCountersPublic(
                ownerCount = if (parcel.readInt() != 0) parcel.readInt() else null,
                collectedEditions = if (parcel.readInt() != 0) parcel.readInt() else null,
                availEditions = if (parcel.readInt() != 0) parcel.readInt() else null,
                totalEditions = if (parcel.readInt() != 0) parcel.readInt() else null,
                minAvailPrice = if (parcel.readInt() != 0) parcel.readLong() else null,
                minTxnPrice = if (parcel.readInt() != 0) parcel.readLong() else null,
                maxTxnPrice = if (parcel.readInt() != 0) parcel.readLong() else null,
                mostRecentTxnPrice = if (parcel.readInt() != 0) parcel.readLong() else null,
                remainingInitialEditions = if (parcel.readInt() != 0) parcel.readInt() else null
            )
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // expects for typed arrays.
            override fun newArray(size: Int) = arrayOfNulls<NiftyFamilyCountersPublic>(size)
        }
    }
    /**
     * Returning 0 declares that the parcelled contents hold no special objects such as file
     * descriptors.
     */
    override fun describeContents()= 0
    /**
     * Int properties use writeInt and the four prices use writeLong, which createFromParcel must
     * match with readInt and readLong in the same order; flags is not consulted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The elvis branch runs only when the property is null, because let returns Unit for a
        // non-null value, so exactly one flag is written per property.
        ownerCount?.let{
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)

        collectedEditions?.let{
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)

        availEditions?.let{
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)

        totalEditions?.let{
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)

        minAvailPrice?.let{
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)

        minTxnPrice?.let{
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)

        maxTxnPrice?.let{
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)

        mostRecentTxnPrice?.let{
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)

        remainingInitialEditions?.let{
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
    }

    /**
     * Lists every property in declaration order, printing null for absent values.
     */
    override fun toString(): String {
        return "NiftyFamilyCountersPublic(ownerCount=$ownerCount" +
                ", collectedEditions=$collectedEditions" +
                ", availEditions=$availEditions" +
                ", totalEditions=$totalEditions" +
                ", minAvailPrice=$minAvailPrice" +
                ", minTxnPrice=$minTxnPrice" +
                ", maxTxnPrice=$maxTxnPrice" +
                ", mostRecentTxnPrice=$mostRecentTxnPrice" +
                ", remainingInitialEditions=$remainingInitialEditions)"
    }

    /**
     * Compares the nine properties one by one with null-aware !=, so two nulls count as equal and
     * null never equals a number.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is NiftyFamilyCountersPublic) { return false }
        if (ownerCount != other.ownerCount) { return false }
        if (collectedEditions != other.collectedEditions) { return false }
        if (availEditions != other.availEditions) { return false }
        if (totalEditions != other.totalEditions) { return false }
        if (minAvailPrice != other.minAvailPrice) { return false }
        if (minTxnPrice != other.minTxnPrice) { return false }
        if (maxTxnPrice != other.maxTxnPrice) { return false }
        if (mostRecentTxnPrice != other.mostRecentTxnPrice) { return false }
        if (remainingInitialEditions != other.remainingInitialEditions) { return false }

        return true
    }

    /**
     * Folds each property's hash with the multiplier 31, with null contributing 0. For example,
     * ownerCount 2 with all other properties null gives 2 multiplied by 31 eight times, and Int
     * overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = ownerCount?.hashCode() ?: 0
        result = 31 * result + (collectedEditions?.hashCode() ?: 0)
        result = 31 * result + (availEditions?.hashCode() ?: 0)
        result = 31 * result + (totalEditions?.hashCode()?: 0)
        result = 31 * result + (minAvailPrice?.hashCode()?: 0)
        result = 31 * result + (minTxnPrice?.hashCode()?: 0)
        result = 31 * result + (maxTxnPrice?.hashCode() ?: 0)
        result = 31 * result + (mostRecentTxnPrice?.hashCode() ?: 0)
        result = 31 * result + (remainingInitialEditions?.hashCode() ?: 0)

        return result
    }
}
