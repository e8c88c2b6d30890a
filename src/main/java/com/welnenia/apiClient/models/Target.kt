/*
 * Holds an optional target type and an optional target string. Both default to null, so a Target
 * can be built with either or both left out. The Parcel form writes a presence flag before the
 * type because the enum is stored by its name.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.domain.EntityType
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Target(
    /**
     * type of the target
     */
    @Json(name = "tt")
    val tt: EntityType? = null,
    /**
     * the target, in string form
     */
    @Json(name = "tu")
    val tu: String? = null,
) : Serializable, Parcelable {

    /**
     * A 0 flag means no type and 1 means the enum name follows; tu needs no flag because
     * writeString takes null directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (tt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(tt.name)
        }
        parcel.writeString(tu)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val serialVersionUID: Long = 123L
        @JvmField
        val CREATOR = object : Parcelable.Creator<Target> {
            override fun createFromParcel(parcel: Parcel): Target {
                // Kotlin evaluates arguments left to right, so the flag and the type name are read
                // before tu, matching the write order; valueOf throws if the stored name is not an
                // EntityType constant.
                return Target(
                    if (parcel.readInt() == 0) null else EntityType.valueOf(parcel.readString()!!),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Target?> {
                return arrayOfNulls(size)
            }
        }
    }
}
