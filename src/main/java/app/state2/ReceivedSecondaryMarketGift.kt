/*
 * Describes a notification about a secondary-market gift on a post, and toGift wraps its two ids
 * into a SecondaryMarketGiftId. Parceling is hand-written: writeToParcel stores postId and then
 * nftId, and CREATOR reads two strings back in that order, so the two sides must change together.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import gift.SecondaryMarketGiftId
import app.state2.EntityId.PostId

data class ReceivedSecondaryMarketGift(
    override val postId: String,
    val nftId: String,
): BaseNotification(), PostTarget {
    fun toGift(): SecondaryMarketGiftId {
        return SecondaryMarketGiftId(NftId(nftId), PostId(postId))
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(postId)
            writeString(nftId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReceivedSecondaryMarketGift> {
            override fun createFromParcel(parcel: Parcel): ReceivedSecondaryMarketGift {
                return with(parcel) {
                    // The first string read becomes postId and the second becomes nftId.
                    ReceivedSecondaryMarketGift(readString()!!, readString()!!)
                }
            }

            override fun newArray(size: Int): Array<ReceivedSecondaryMarketGift?> {
                return arrayOfNulls(size)
            }
        }
    }
}
