package app.domain

import xh.p_2

enum class ProductType(private val value: String) {
    @p_2(name = "digital") digital("digital"),
    @p_2(name = "experience") experience("experience");

    /**
     * Returns the stored string, which equals the constant name.
     */
    override fun toString(): String {
        return value
    }
}
