/*
 * Wraps a blockchain URL string so it can cross Android Parcels and Java serialization.
 * writeToParcel stores only the one string, and BlockchainUrlCreator reads it back in the same
 * order.
 */
package app.domain

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BlockchainUrl(val asString: String) : Parcelable, Serializable {

    companion object {
        @Suppress("ConstPropertyName")
        private const val serialVersionUID: Long = 123

        @JvmField
        val CREATOR: Parcelable.Creator<BlockchainUrl> = BlockchainUrlCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(asString)
    }

}

internal class BlockchainUrlCreator : Parcelable.Creator<BlockchainUrl> {
    override fun createFromParcel(parcel: Parcel): BlockchainUrl {
        // readString() returns null if no string was written, and the !! turns that into a
        // NullPointerException instead of a URL holding null.
        return BlockchainUrl(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<BlockchainUrl?> {
        return arrayOfNulls(size)
    }
}
