/*
 * Holds a rectangle as x, y, w and h floats that can travel as Moshi JSON, an Android Parcel or a
 * Java serialization stream.
 */
package com.welnenia.apiClient.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Crop(
    @Json(name = "x") val x: Float,
    @Json(name = "y") val y: Float,
    @Json(name = "w") val w: Float,
    @Json(name = "h") val h: Float,
) : Serializable, Parcelable {

    companion object {
        private const val serialVersionUID = 123L

        /**
         * empty puts the origin at 0,0 with width and height 1.
         */
        val empty: Crop = Crop(0f, 0f, 1f, 1f)
    }
}
