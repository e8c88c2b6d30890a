/*
 * Carries an optional integer tier from the JSON key "tier". For a Parcel, the nullable Int is
 * stored as a presence int followed by the value. The class is also stored with Java
 * serialization.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HasTier(
    @Json(name = "tier")
    val tier: Int?,
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Creator<HasTier> = object : Creator<HasTier> {
            // The first int is the flag. Only when it is nonzero is a second int read as the tier,
            // so a null tier uses one int in the parcel.
            override fun createFromParcel(source: Parcel): HasTier {
                return HasTier(
                    tier = if (source.readInt() == 0) null else source.readInt(),
                )
            }

            override fun newArray(size: Int): Array<HasTier?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Fixed so that Java serialization sees the same class version across builds.
         */
        private const val serialVersionUID: Long = 123
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin evaluates the argument first. For tier = 5, the also block writes 1, the expression
     * yields 5, and the outer call then writes 5, giving [1, 5]. This order must stay in step with
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // presence flag 1 followed by the value, or a single 0 when absent
        dest.writeInt(this.tier?.also { dest.writeInt(1) } ?: 0)
    }
}
