/*
 * Describes a post module: its type, optional layout options, its assets and an optional dominant
 * colour. Moshi can read it from JSON, and it can be passed as a Parcelable. The layout property
 * derives a PhotoLayout from the type alone. writeToParcel and CREATOR.createFromParcel share a
 * fixed field order, with a 0/1 presence flag before each nullable nested object or list, so both
 * must be changed together.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import app.createModule.preview.ModuleType
import app.domain.PhotoLayout
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Module(
    @Json(name = "type")
    val type: ModuleType,
    @Json(name = "layout_options")
    val layoutOptions: LayoutOptions? = null,
    @Json(name = "assets")
    val assets: List<Asset>?,
    @Json(name = "dominant_color")
    val dominantColor: String? = null,
) : Serializable, Parcelable {
    /**
     * The photo layout a post of this module type is published with, as the create flow maps it.
     */
    val layout: PhotoLayout
        get() = when (type) {
            // The when has no else branch, so any new ModuleType constant needs a mapping here
            // before this compiles. Note that Duo maps to doubleHorizontal, not to a same-named
            // layout.
            ModuleType.Single -> PhotoLayout.single
            ModuleType.Evolution -> PhotoLayout.evolution
            ModuleType.BeforeAfter -> PhotoLayout.beforeAfter
            ModuleType.Duo -> PhotoLayout.doubleHorizontal
            ModuleType.Slider -> PhotoLayout.slider
            ModuleType.Panorama -> PhotoLayout.panorama
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is stored by its constant name; ModuleType.valueOf on the read side throws
        // IllegalArgumentException if that name no longer matches a constant.
        dest.writeString(type.name)
        // A 0/1 flag marks whether the value follows
        if (layoutOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // LayoutOptions writes itself after the flag, and LayoutOptions.CREATOR must read back
            // exactly that much.
            layoutOptions.writeToParcel(dest, flags)
        }
        if (assets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size comes before the assets; for example, two assets are written as flag 1,
            // size 2, then two Asset records.
            dest.writeInt(assets.size)
            for (asset in assets) {
                asset.writeToParcel(dest, flags)
            }
        }
        // A null colour needs no flag because writeString and readString carry null directly.
        dest.writeString(dominantColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Java serialization version identifier; changing it stops previously serialized Modules
         * from deserializing.
         */
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<Module> {
            override fun createFromParcel(parcel: Parcel): Module {
                // Every argument is passed explicitly, so the constructor defaults for
                // layoutOptions and dominantColor never apply on this path.
                return Module(
                    type = ModuleType.valueOf(parcel.readString()!!),
                    layoutOptions = if (parcel.readInt() == 0) {
                        null
                    } else {
                        LayoutOptions.CREATOR.createFromParcel(parcel)
                    },
                    assets = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val list = ArrayList<Asset>(size)
                        repeat(size) {
                            list.add(Asset.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    dominantColor = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<Module?> {
                return arrayOfNulls(size)
            }
        }
    }
}
