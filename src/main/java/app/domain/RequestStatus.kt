/*
 * Three request states. toString is not overridden, but the constant names already equal the JSON
 * names.
 */
package app.domain

import com.squareup.moshi.Json

enum class RequestStatus {
    @Json(name = "initial") initial,
    @Json(name = "succeeded") succeeded,
    @Json(name = "failed") failed
}
