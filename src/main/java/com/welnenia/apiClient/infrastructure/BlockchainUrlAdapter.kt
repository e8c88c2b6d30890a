/*
 * Moshi adapter that wraps a JSON string in BlockchainUrl and writes back the URL's asString
 * value.
 */
package com.welnenia.apiClient.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.domain.BlockchainUrl

class BlockchainUrlAdapter {
    @FromJson
    fun fromJson(value: String): BlockchainUrl = BlockchainUrl(value)

    @ToJson
    fun toJson(value: BlockchainUrl): String = value.asString
}
