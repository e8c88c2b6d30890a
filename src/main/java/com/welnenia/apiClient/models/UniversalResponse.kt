/*
 * Holds a response made of item strings plus optional Refs and SupplementsPublic parts. The JSON
 * names are items, refs and objects, so supplementsPublic travels under "objects". The class can
 * also cross Java serialization or an Android Parcel. writeToParcel and createFromParcel share one
 * fixed layout: the string list, then a presence flag and inline refs, then a presence flag and
 * inline supplementsPublic. Changing one side without the other corrupts every later read.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UniversalResponse(
    @Json(name = "items")
    val items: List<String>?,

    @Json(name = "refs")
    val refs: Refs?,

    @Json(name = "objects")
    val supplementsPublic: SupplementsPublic?
)  : Serializable, Parcelable {
    companion object {
        /**
         * Keep this value stable, or Java-serialized instances written before a change will fail
         * to deserialize.
         */
        @Suppress("ConstPropertyName")
        private const val serialVersionUID: Long = 123

        @JvmField
        val CREATOR: Parcelable.Creator<UniversalResponse> = ParcelCreator()
    }
    class ParcelCreator : Parcelable.Creator<UniversalResponse> {
        override fun createFromParcel(parcel: Parcel): UniversalResponse = with(parcel) {
            UniversalResponse(
                items = createStringArrayList(),
                refs = if (readInt() == 0) null else Refs.CREATOR.createFromParcel(this),
                supplementsPublic = if (readInt() == 0) null else
                    parcelableCreator<SupplementsPublic>().createFromParcel(this),
            )
        }

        override fun newArray(size: Int): Array<UniversalResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeStringList(items)
        // refs is written inline after a 1 flag instead of through writeParcelable, so the parcel
        // holds no class name. The reader must already know to expect Refs.
        if (refs == null) writeInt(0) else {
            writeInt(1)
            refs.writeToParcel(parcel, flags)
        }
        if (supplementsPublic == null) writeInt(0) else {
            writeInt(1)
            supplementsPublic.writeToParcel(parcel, flags)
        }
    }
}
