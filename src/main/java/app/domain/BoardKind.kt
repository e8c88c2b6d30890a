package app.domain

import xh.p_2

enum class BoardKind(private val value: String) {
    @p_2(name = "post") post("post"),
    @p_2(name = "board") board("board");

    /**
     * Returns the stored string, identical to the constant name.
     */
    override fun toString(): String {
        return value
    }
}
