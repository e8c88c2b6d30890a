package app.domain

import xh.p_2

enum class FontType(private val value: String) {
    @p_2(name = "text") text("text"),
    @p_2(name = "system") system("system");

    /**
     * Returns the stored string; it equals the constant name here.
     */
    override fun toString(): String {
        return value
    }
}
