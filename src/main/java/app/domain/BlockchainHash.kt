/*
 * Wraps a blockchain hash string so it can cross Android Parcels and Java serialization.
 * writeToParcel stores only the one string, and BlockchainHashCreator reads it back in the same
 * order.
 */
package app.domain

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BlockchainHash(val asString: String) : Parcelable, Serializable {

    companion object {
        @Suppress("ConstPropertyName")
        private const val serialVersionUID: Long = 123

        @JvmField
        val CREATOR: Parcelable.Creator<BlockchainHash> = BlockchainHashCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(asString)
    }

}

internal class BlockchainHashCreator : Parcelable.Creator<BlockchainHash> {
    override fun createFromParcel(parcel: Parcel): BlockchainHash {
        // readString() returns null if no string was written, and the !! turns that into a
        // NullPointerException instead of a hash holding null.
        return BlockchainHash(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<BlockchainHash?> {
        return arrayOfNulls(size)
    }
}
