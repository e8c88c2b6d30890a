/*
 * Image and video renditions, keyed by their JSON names. toString returns the wire name rather
 * than the Kotlin constant name.
 */
package app.domain

import com.squareup.moshi.Json

enum class ImageVariant(private val value: String) {
    @Json(name = "original") original("original"),
    @Json(name = "uncropped") uncropped("uncropped"),
    @Json(name = "thumb360") thumb360("thumb360"),
    @Json(name = "full1080") full1080("full1080"),
    @Json(name = "video") video("video"),
    @Json(name = "panorama") panorama("panorama"),
    @Json(name = "cover375") cover375("cover375"),
    @Json(name = "video375_2x") video3752x("video375_2x"),
    @Json(name = "thumb264") thumb264("thumb264");

    override fun toString(): String {
        return value
    }
}
