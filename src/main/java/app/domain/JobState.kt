package app.domain

import xh.p_2

enum class JobState(private val value: String) {
    /**
     * none maps the empty string, so toString prints nothing for it.
     */
    @p_2(name = "") none(""),
    @p_2(name = "blocked") blocked("blocked"),
    @p_2(name = "running") running("running"),
    @p_2(name = "succeeded") succeeded("succeeded"),
    @p_2(name = "failed") failed("failed"),
    @p_2(name = "retrying") retrying("retrying");

    override fun toString(): String {
        return value
    }
}
