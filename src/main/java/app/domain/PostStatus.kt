/*
 * Three post states whose JSON names are draft, published and pending. toString returns that same
 * name.
 */
package app.domain

import com.squareup.moshi.Json

enum class PostStatus(private val value: String) {
    @Json(name = "draft") draft("draft"),
    @Json(name = "published") published("published"),
    @Json(name = "pending") pending("pending");

    override fun toString(): String {
        return value
    }
}
