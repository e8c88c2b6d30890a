/*
 * Holds a profile category made of one required name. The name maps to the JSON key name and is
 * flattened to an Android Parcel as that single string.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ProfileCategory(
    @Json(name = "name")
    val name: String
): Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ProfileCategoryCreator : Parcelable.Creator<ProfileCategory> {
        override fun createFromParcel(parcel: Parcel): ProfileCategory {
            // name is non-null, so writeToParcel never writes a null string. The !! throws only on
            // a parcel whose string there is null.
            return ProfileCategory(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ProfileCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileCategory> = ProfileCategoryCreator()
    }
}
