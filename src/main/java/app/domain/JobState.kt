/*
 * Job states with matching JSON names and toString strings.
 */
package app.domain

import com.squareup.moshi.Json

enum class JobState(private val value: String) {
    /**
     * An empty JSON string maps to none, and none.toString() gives back an empty string.
     */
    @Json(name = "") none(""),
    @Json(name = "blocked") blocked("blocked"),
    @Json(name = "running") running("running"),
    @Json(name = "succeeded") succeeded("succeeded"),
    @Json(name = "failed") failed("failed"),
    @Json(name = "retrying") retrying("retrying");

    override fun toString(): String {
        return value
    }
}
