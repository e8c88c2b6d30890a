/*
 * Holds a short profile record of one Int id and five strings, which Moshi reads by the JSON names
 * on each property and which Android can pass between components as a Parcelable. writeToParcel
 * and ParcelCreator.createFromParcel must agree on field order: the Int first, then uuid, handle,
 * email, full name and universe name as strings.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfilePrivateBrief(

    // Properties

    @Json(name = "id") val id: Int,
    @Json(name = "uuid") val uuid: String,
    @Json(name = "handle") val handle: String,
    @Json(name = "email") val email: String,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "universe_name") val universeName: String

): Serializable, Parcelable {

    // Parcelable overrides

    override fun describeContents(): Int { return(0) }

    /**
     * This order is the parcel layout, so reordering or adding a field here without the same
     * change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.id)
        out.writeString(this.uuid)
        out.writeString(this.handle)
        out.writeString(this.email)
        out.writeString(this.fullName)
        out.writeString(this.universeName)
    }

    // Companions

    companion object {
        private const val serialVersionUID: Long = 123

        @JvmField
        val CREATOR: Parcelable.Creator<ProfilePrivateBrief> = ParcelCreator()
    }

    // Creator

    class ParcelCreator : Parcelable.Creator<ProfilePrivateBrief> {
        /**
         * Reads in the same order writeToParcel wrote, and each !! throws NullPointerException if
         * a string slot holds null.
         */
        override fun createFromParcel(parcel: Parcel): ProfilePrivateBrief {
            return ProfilePrivateBrief(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProfilePrivateBrief?> {
            return(arrayOfNulls(size))
        }
    }

}
