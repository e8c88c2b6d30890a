/*
 * Converts UUIDs to and from their string form; a malformed string makes UUID.fromString throw.
 */
package com.welnenia.apiClient.infrastructure

import java.util.UUID

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class UUIDAdapter {
    @FromJson
    fun fromJson(s: String) = UUID.fromString(s)

    @ToJson
    fun toJson(uuid: UUID) = uuid.toString()
}
