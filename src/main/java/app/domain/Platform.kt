/*
 * Client platforms as sent in JSON, including tests and a catch-all, other. toString returns the
 * lowercase wire name.
 */
package app.domain

import com.squareup.moshi.Json

enum class Platform(private val value: String) {
    @Json(name = "ios") ios("ios"),
    @Json(name = "mac") mac("mac"),
    @Json(name = "android") android("android"),
    @Json(name = "web") web("web"),
    @Json(name = "tests") tests("tests"),
    @Json(name = "other") other("other");

    override fun toString(): String {
        return value
    }
}
