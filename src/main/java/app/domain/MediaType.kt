package app.domain

import xh.p_2

enum class MediaType(private val value: String) {
    @p_2(name = "image") image("image"),
    @p_2(name = "video") video("video");

    /**
     * Returns the stored string, which matches the constant name here.
     */
    override fun toString(): String {
        return value
    }
}
