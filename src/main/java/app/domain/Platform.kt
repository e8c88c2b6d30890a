package app.domain

import xh.p_2

enum class Platform(private val value: String) {
    @p_2(name = "ios") ios("ios"),
    @p_2(name = "mac") mac("mac"),
    @p_2(name = "android") android("android"),
    @p_2(name = "web") web("web"),
    @p_2(name = "tests") tests("tests"),
    @p_2(name = "other") other("other");

    /**
     * Returns the stored string, matching the constant name.
     */
    override fun toString(): String {
        return value
    }
}
