/*
 * Wraps a string id with value equality and a Parcel form that is one string. Its companion
 * helpers let other classes write or display a bare id string in this same format.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class NftId(val asString: String) : Parcelable, Serializable {
    /**
     * Only the string is compared, so two instances built from the same string are equal. hashCode
     * uses the same string to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is NftId && other.asString == asString
    }

    override fun hashCode(): Int {
        return asString.hashCode()
    }

    override fun toString(): String {
        return NftId.toDisplayString(this.asString)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        NftId.writeAsString(this.asString, out)
    }

    companion object {
        class NftIdCreator : Parcelable.Creator<NftId> {
            override fun createFromParcel(parcel: Parcel) = NftId(
                parcel.readString()!!,
            )
            override fun newArray(size: Int): Array<NftId?> = arrayOfNulls(size)
        }
        @JvmField val CREATOR = NftIdCreator()

        /**
         * For example, "abc" becomes "NftId(asString=abc)". toString and other classes' toString
         * both use this format.
         */
        @JvmStatic fun toDisplayString(asString: String) = "NftId(asString=$asString)"

        @JvmStatic fun writeAsString(arg: String, out: Parcel) = out.writeString(arg)
    }
}
