/*
 * BoardElement is one item of a board's element list, and it can be decoded from JSON or passed
 * through a Parcel. Its writeToParcel and Creator.createFromParcel must read and write the same
 * fields in the same order. The nullable enum and the nested Module each get an int presence
 * marker before their value. A Board parcel embeds these elements directly inside its own list, so
 * any change to this layout also changes how a Board parcel is read.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Only uuid is required in JSON; elementType, text and module default to null.
 */
@JsonClass(generateAdapter = true)
data class BoardElement(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "element_type") val elementType: ElementType? = null,
    @Json(name = "text") val text: String? = null,
    @Json(name = "module") val module: Module? = null,
): Serializable, Parcelable {
    /**
     * The layout is uuid, an optional elementType name, text, and then an optional Module. For
     * example, a text element with no module ends with a single int 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        when (elementType) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeString(elementType.name)
            }
        }
        // writeString carries null itself, so text takes no presence marker.
        out.writeString(text)
        when (module) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                // Module writes its own fields inline here, and Module.CREATOR reads them back.
                module.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val serialVersionUID = 123L
        @JvmField
        val CREATOR: Parcelable.Creator<BoardElement> = Creator()
    }

    /**
     * Kinds of board element, each tied to its JSON string. In a parcel the constant name is
     * stored, so bodyText is written as "bodyText".
     */
    enum class ElementType(val value: String) {
        @Json(name = "spacer")
        spacer("spacer"),

        @Json(name = "text")
        text("text"),

        @Json(name = "body_text")
        bodyText("body_text"),

        @Json(name = "module")
        module("module")
    }

    internal class Creator : android.os.Parcelable.Creator<BoardElement> {
        override fun createFromParcel(source: Parcel): BoardElement {

            return BoardElement(
                uuid = source.readString()!!,
                elementType = when (source.readInt()) {
                    // Any nonzero marker means a constant name follows. An unknown name makes
                    // valueOf throw.
                    0 -> null
                    else -> ElementType.valueOf(source.readString()!!)
                },
                text = source.readString(),
                module = when (source.readInt()) {
                    0 -> null
                    else -> Module.CREATOR.createFromParcel(source)
                },
            )
        }

        /**
         * Android calls this to get an array of the requested length, with every slot initially
         * null.
         */
        override fun newArray(size: Int): Array<BoardElement?> {
            return arrayOfNulls(size)
        }
    }
}
