/*
 * Media is either image or video. toString gives the same string as the JSON name.
 */
package app.domain

import com.squareup.moshi.Json

enum class MediaType(private val value: String) {
    @Json(name = "image") image("image"),
    @Json(name = "video") video("video");

    override fun toString(): String {
        return value
    }
}
