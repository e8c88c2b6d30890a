/*
 * Carries optional minting options, an optional folder UUID and a list of Post.SparseField values,
 * serializable as JSON through Moshi and passable between Android components as a Parcelable. The
 * Parcel layout is a 0/1 flag with the minting options, then the folder string, then a count
 * followed by that many field names. The constructor must read these in the same order
 * writeToParcel writes them.
 */
package com.welnenia.apiClient.notGenerated

import android.os.Parcel
import android.os.Parcelable
import com.welnenia.apiClient.models.Post
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DorneRelCommand(
    @Json(name = "nft_minting_options") val nftMintingOptions: NftMintingOptionsInput?,
    @Json(name = "folder_uuid") val folderUUID: String?,
    @Json(name = "fields") val fields: List<Post.SparseField>
) : Serializable, Parcelable {
    /**
     * The count read here is the one writeToParcel writes. valueOf throws IllegalArgumentException
     * if a stored name matches no constant, for example when the writer and reader disagree on the
     * enum.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else NftMintingOptionsInput.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readInt().let { size ->
            // Fields are stored by their enum names
            val list = ArrayList<Post.SparseField>(size)
            for (i in 0 until size) {
                list.add(Post.SparseField.valueOf(parcel.readString()!!))
            }
            list
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (nftMintingOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nftMintingOptions.writeToParcel(parcel, flags)
        }
        parcel.writeString(folderUUID)
        // Writing the count first tells the constructor how many names to read. An empty list
        // writes 0 and no names.
        parcel.writeInt(fields.size)
        for (field in fields) {
            parcel.writeString(field.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Fixes the Java serialization version, so changing it makes objects serialized earlier
         * unreadable.
         */
        private const val serialVersionUID = 123L
        @JvmField
        val CREATOR: Parcelable.Creator<DorneRelCommand> = object : Parcelable.Creator<DorneRelCommand> {
            override fun createFromParcel(parcel: Parcel): DorneRelCommand {
                return DorneRelCommand(parcel)
            }

            override fun newArray(size: Int): Array<DorneRelCommand?> {
                return arrayOfNulls(size)
            }
        }
    }
}
