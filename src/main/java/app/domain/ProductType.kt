/*
 * Product kinds, either digital or experience. The Moshi JSON name and toString share the same
 * string.
 */
package app.domain

import com.squareup.moshi.Json

enum class ProductType(private val value: String) {
    @Json(name = "digital") digital("digital"),
    @Json(name = "experience") experience("experience");

    override fun toString(): String {
        return value
    }
}
