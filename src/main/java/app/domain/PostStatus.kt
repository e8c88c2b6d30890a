package app.domain

import xh.p_2

enum class PostStatus(private val value: String) {
    @p_2(name = "draft") draft("draft"),
    @p_2(name = "published") published("published"),
    @p_2(name = "pending") pending("pending");

    /**
     * Returns the stored string, which here equals the constant name.
     */
    override fun toString(): String {
        return value
    }
}
