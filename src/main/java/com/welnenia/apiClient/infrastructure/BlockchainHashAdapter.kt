/*
 * Moshi adapter that wraps a JSON string in BlockchainHash and writes back the hash's asString
 * value.
 */
package com.welnenia.apiClient.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.domain.BlockchainHash

class BlockchainHashAdapter {
    @FromJson
    fun fromJson(value: String): BlockchainHash = BlockchainHash(value)

    @ToJson
    fun toJson(value: BlockchainHash): String = value.asString
}
