package app.domain

import xh.p_2

enum class OperationStatus(private val value: String) {
    @p_2(name = "pending") pending("pending"),
    @p_2(name = "done") done("done"),
    @p_2(name = "failed") failed("failed");

    /**
     * Returns the stored string rather than the default enum name.
     */
    override fun toString(): String {
        return value
    }
}
