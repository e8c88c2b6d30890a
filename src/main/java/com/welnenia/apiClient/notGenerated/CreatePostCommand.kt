/*
 * Holds the data for creating a post and moves it both as JSON, through the Moshi annotations, and
 * between Android components as a Parcelable or Serializable. The Parcel constructor reads values
 * in exactly the order writeToParcel writes them, so a field that is added or moved must change in
 * both places together. Each nullable nested object is preceded by an int flag of 0 or 1, and
 * booleans travel as ints.
 */
package com.welnenia.apiClient.notGenerated

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.welnenia.apiClient.models.Crop
import com.welnenia.apiClient.models.NftMintingOptions
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * published is the only property with a default value (true), and the JSON adapter relies on this
 * when the key is absent.
 */
@JsonClass(generateAdapter = true)
data class CreatePostCommand(
    val uuid: String,
    @Json(name = "description") val description: String,
    @Json(name = "module") val module: CreateModuleCommand,
    @Json(name = "featured") val featured: Boolean,
    @Json(name = "gallery_span") val gallerySpan: Int,
    @Json(name = "gallery_crop") val galleryCrop: Crop?,
    @Json(name = "tags")  val tags: List<String>,
    @Json(name = "nft_minting_options") val nftMintingOptions: NftMintingOptions?,
    @Json(name = "folder_uuid") val folderUUID: String?,
    @Json(name = "published") val published: Boolean = true
) : Serializable, Parcelable {
    /**
     * Reads values in writeToParcel's order. The !! on uuid, description and tags throws a
     * NullPointerException if those values read back as null. The int flag before galleryCrop and
     * nftMintingOptions decides whether a nested object follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        CreateModuleCommand.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcelableCreator<Crop>().createFromParcel(parcel),
        parcel.createStringArrayList()!!,
        if (parcel.readInt() == 0) null else NftMintingOptions.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(description)
        // module is non-null, so it is written inline with no flag, and the constructor reads it
        // straight after description.
        module.writeToParcel(parcel, flags)
        parcel.writeInt(if (featured) 1 else 0)
        parcel.writeInt(gallerySpan)
        if (galleryCrop == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            galleryCrop.writeToParcel(parcel, flags)
        }
        // The constructor reads this back with createStringArrayList.
        parcel.writeStringList(tags)
        if (nftMintingOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nftMintingOptions.writeToParcel(parcel, flags)
        }
        // writeString accepts null and readString returns it, so folderUUID needs no presence
        // flag.
        parcel.writeString(folderUUID)
        parcel.writeInt(if (published) 1 else 0)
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
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CreatePostCommand> = object : Parcelable.Creator<CreatePostCommand> {
            override fun createFromParcel(parcel: Parcel): CreatePostCommand {
                return CreatePostCommand(parcel)
            }

            override fun newArray(size: Int): Array<CreatePostCommand?> {
                return arrayOfNulls(size)
            }
        }
    }
}
