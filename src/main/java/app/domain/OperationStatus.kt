/*
 * Three operation statuses whose Moshi JSON names match their toString strings.
 */
package app.domain

import com.squareup.moshi.Json

enum class OperationStatus(private val value: String) {
    @Json(name = "pending") pending("pending"),
    @Json(name = "done") done("done"),
    @Json(name = "failed") failed("failed");

    override fun toString(): String {
        return value
    }
}
