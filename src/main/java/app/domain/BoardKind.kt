/*
 * Two board kinds. Each constant's Moshi JSON name equals the string that toString returns.
 */
package app.domain

import com.squareup.moshi.Json

enum class BoardKind(private val value: String) {
    @Json(name = "post") post("post"),
    @Json(name = "board") board("board");

    override fun toString(): String {
        return value
    }
}
