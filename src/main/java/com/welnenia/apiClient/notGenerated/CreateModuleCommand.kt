/*
 * Holds the request body for one module: a type, layout options, the list of asset commands and an
 * optional dominant color. The value can be sent as JSON through Moshi, serialized, or parceled.
 * The parcel constructor reads in the same order that writeToParcel writes. That order is the type
 * as its enum name, then the layout options, then an asset count followed by each asset, then the
 * color.
 */
package com.welnenia.apiClient.notGenerated

import android.os.Parcel
import android.os.Parcelable
import app.createModule.preview.ModuleType
import com.welnenia.apiClient.models.LayoutOptions
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CreateModuleCommand(
    @Json(name = "type")
    val type: ModuleType,
    @Json(name = "layout_options")
    val layoutOptions: LayoutOptions,
    @Json(name = "assets")
    val assets: List<CreateAssetCommand>,
    @Json(name = "dominant_color")
    val dominantColor: String? = null,
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateModuleCommand> = object :
            Parcelable.Creator<CreateModuleCommand> {
            override fun createFromParcel(parcel: Parcel) = CreateModuleCommand(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CreateModuleCommand?>(size)
        }

        private const val serialVersionUID: kotlin.Long = 123
    }

    /**
     * An unknown type name makes valueOf throw IllegalArgumentException, and a null one fails on
     * the non-null assertion.
     */
    private constructor(parcel: Parcel) : this(
        type = parcel.readString()!!.let { ModuleType.valueOf(it) },
        layoutOptions = LayoutOptions.CREATOR.createFromParcel(parcel),
        assets = run {
            val size = parcel.readInt()
            val list = ArrayList<CreateAssetCommand>(size)
            var index = 0
            // Reads exactly the count written by writeToParcel, and a count of zero yields an
            // empty list.
            while (index != size) {
                list.add(CreateAssetCommand.CREATOR.createFromParcel(parcel))
                index++
            }
            list
        },
        dominantColor = parcel.readString()
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        // No presence flag is written here, since layoutOptions is non-null; the reader calls the
        // creator directly.
        layoutOptions.writeToParcel(dest, flags)
        dest.writeInt(assets.size)
        for (asset in assets) {
            asset.writeToParcel(dest, flags)
        }
        dest.writeString(dominantColor)
    }
}
