/*
 * Identifies a profile either by id or by handle, each variant carrying the raw string plus an Int
 * type tag, and lets both travel in a Parcel or through Java serialization. Each variant writes
 * its string first and then its type, encoded to a string by TypeCodec, and its CREATOR reads them
 * back in that same order, decoding the type. The one-argument constructors fill in the tag: 1 for
 * ById, 2 for ByHandle.
 */
package app.navigation.routes

import android.os.Parcel
import android.os.Parcelable
import codec.TypeCodec
import java.io.Serializable

abstract class ProfileIdentifier : Parcelable, Serializable {

    abstract val type: Int
    abstract val stringValue: String

    data class ById(override val stringValue: String, override val type: Int) : ProfileIdentifier() {

        /**
         * Declared outside the primary constructor, so it takes no part in the data class's
         * equals, hashCode or copy.
         */
        val value = stringValue

        /**
         * ProfileScreenFactory uses this constructor for "id" arguments, so ids parsed from
         * navigation get type 1.
         */
        constructor(stringValue: String) : this(stringValue = stringValue, type = 1)

        /**
         * Shows the type through TypeCodec.describe instead of the raw Int.
         */
        override fun toString() = "ById(stringValue=$stringValue, type=${TypeCodec.describe(type)})"

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeString(stringValue)
            writeString(TypeCodec.encode(type))
        }

        companion object CREATOR : Parcelable.Creator<ById> {
            /**
             * Reads fields in the order writeToParcel wrote them; a null string from the parcel
             * throws at the !!.
             */
            override fun createFromParcel(parcel: Parcel) = ById(parcel.readString()!!, TypeCodec.decode(parcel.readString()))
            override fun newArray(size: Int) = arrayOfNulls<ById>(size)
        }
    }

    data class ByHandle(override val stringValue: String, override val type: Int) : ProfileIdentifier() {

        val value = stringValue

        constructor(stringValue: String) : this(stringValue = stringValue, type = 2)

        override fun toString() = "ByHandle(stringValue=$stringValue, type=${TypeCodec.describe(type)})"

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeString(stringValue)
            writeString(TypeCodec.encode(type))
        }

        companion object CREATOR : Parcelable.Creator<ByHandle> {
            /**
             * Restores whatever tag was written, so a ByHandle built with a non-default type keeps
             * it.
             */
            override fun createFromParcel(parcel: Parcel) = ByHandle(parcel.readString()!!, TypeCodec.decode(parcel.readString()))
            override fun newArray(size: Int) = arrayOfNulls<ByHandle>(size)
        }
    }
}
