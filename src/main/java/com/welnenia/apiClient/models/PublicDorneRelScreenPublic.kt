/*
 * Holds a screen's gifts and early-access lists and moves them through JSON, via the generated
 * Moshi adapter, and through Android Parcels. The parcel constructor must read the fields in
 * exactly the order writeToParcel writes them. The class is not a data class, so copy, equals and
 * hashCode are written by hand, and each works on just the two lists.
 */
package com.welnenia.apiClient.models

import kotlin.Any
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PublicDorneRelScreenPublic(
    @Json(name= "gifts") val gifts: List<GiftPublic>?,
    @Json(name= "early_access") val earlyAccess: List<EarlyAccessPublic>?

) : Serializable, Parcelable {
    // Each list is stored as a presence flag, then its size and its items.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { GiftPublic.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { EarlyAccessPublic.CREATOR.createFromParcel(parcel) }
    )

    override fun toString(): String {
        return "PublicDorneRelScreenPublic(gifts=$gifts, earlyAccess=$earlyAccess)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only the 0 flag, while an empty list writes 1 and then a size of 0,
        // so the reader restores null and empty as different values.
        if(gifts == null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(gifts.size)
            for (gift in gifts) {
                gift.writeToParcel(parcel, flags)
            }
        }
        if(earlyAccess == null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(earlyAccess.size)
            for (access in earlyAccess) {
                access.writeToParcel(parcel, flags)
            }
        }
    }

    fun copy(
        @Json(name= "gifts") gifts: List<GiftPublic>?,
        @Json(name= "early_access") earlyAccess: List<EarlyAccessPublic>?
    ): PublicDorneRelScreenPublic {
        return PublicDorneRelScreenPublic(gifts, earlyAccess)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicDorneRelScreenPublic) return false

        if (gifts != other.gifts) return false
        if (earlyAccess != other.earlyAccess) return false

        return true
    }

    /**
     * Computes 31 times the gifts hash plus the earlyAccess hash, counting null as 0, so objects
     * that are equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = gifts?.hashCode() ?: 0
        result = 31 * result + (earlyAccess?.hashCode() ?: 0)
        return result
    }

    companion object {
        private const val serialVersionUID = 123L
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks it up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PublicDorneRelScreenPublic> = object : Parcelable.Creator<PublicDorneRelScreenPublic> {
            override fun createFromParcel(parcel: Parcel): PublicDorneRelScreenPublic {
                return PublicDorneRelScreenPublic(parcel)
            }

            override fun newArray(size: Int): Array<PublicDorneRelScreenPublic?> {
                return arrayOfNulls(size)
            }
        }
    }
}
