/*
 * Frame shapes for media. Each constant's Moshi JSON name and its toString value are the same
 * string, for example fullscreen.
 */
package app.domain

import com.squareup.moshi.Json

enum class FrameFormat(private val value: String) {
    @Json(name = "square") square("square"),
    @Json(name = "portrait") portrait("portrait"),
    @Json(name = "landscape") landscape("landscape"),
    @Json(name = "fullscreen") fullscreen("fullscreen");

    override fun toString(): String {
        return value
    }
}
