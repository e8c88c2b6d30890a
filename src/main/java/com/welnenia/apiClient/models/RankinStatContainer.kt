/*
 * Wraps a required list of ranking stats read from the JSON key stats.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RankinStatContainer(
    @Json(name = "stats")
    val stats: List<RankingStatPublic>,
)
