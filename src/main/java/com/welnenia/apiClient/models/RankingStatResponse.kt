/*
 * Holds a ranking stat response for Moshi and Java serialization; the JSON key objects fills
 * supplementsPublic, and the other keys map to properties of the same name.
 */
package com.welnenia.apiClient.models

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingStatResponse(
    @Json(name = "data")
    val data: RankinStatContainer?,
    @Json(name = "items")
    val items: List<String>?,
    @Json(name = "refs")
    val refs: Refs?,
    @Json(name = "objects")
    val supplementsPublic: SupplementsPublic?
) : Serializable {
    companion object {
        private const val serialVersionUID = 123L
    }
}
