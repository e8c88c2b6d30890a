/*
 * Wraps a UUID as an identifier that can pass through a Parcel or Java serialization. A random
 * UUID is used by default, and equality and hashing depend only on it.
 */
package app.pager

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.UUID

class ItemId(val id: UUID = UUID.randomUUID()) : Parcelable, Serializable {
    override fun toString() = "Id(" + "id=" + id + ')'

    override fun describeContents() = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ItemId) return false
        if (id != o.id) return false
        return true
    }

    override fun hashCode() = id.hashCode()

    /**
     * Writes the UUID as a Serializable, and createFromParcel reads it back the same way and casts
     * it to UUID.
     */
    override fun writeToParcel(out: Parcel, flags: Int) =
        out.writeSerializable(id)

    class Creator : Parcelable.Creator<ItemId> {
        override fun createFromParcel(parcel: Parcel) = ItemId(parcel.readSerializable() as UUID)

        override fun newArray(size: Int): Array<ItemId?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemId> = Creator()
    }
}
