/*
 * Two font types. toString yields the same lowercase string Moshi uses in JSON.
 */
package app.domain

import com.squareup.moshi.Json

enum class FontType(private val value: String) {
    @Json(name = "text") text("text"),
    @Json(name = "system") system("system");

    override fun toString(): String {
        return value
    }
}
