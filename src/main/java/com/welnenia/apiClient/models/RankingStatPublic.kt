/*
 * Each field defaults to null, so the JSON object may leave out uuid, top_nifty_post_uuids or
 * total.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingStatPublic(
    @Json(name = "uuid")
    val uuid: String? = null,
    @Json(name = "top_nifty_post_uuids")
    val topNiftyPostUUIDs: List<String>? = null,
    @Json(name = "total")
    val total: Int? = null,
)
