/*
 * Maps chain names between JSON strings and ChainNetwork for ethereum, ropsten, polygon and
 * mumbai, and any other name reads as null. The when in toJson has no else branch, so a new
 * ChainNetwork value will not compile until it is given a string here.
 */
package com.welnenia.apiClient.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.domain.ChainNetwork

class ChainAdapter {
    @FromJson
    fun fromJson(value: String): ChainNetwork? = when (value) {
        "ethereum" -> ChainNetwork.Ethereum
        "ropsten" -> ChainNetwork.EthereumTestnetRopsten
        "polygon" -> ChainNetwork.Polygon
        "mumbai" -> ChainNetwork.PolygonTestnetMumbai
        else -> null
    }

    @ToJson
    fun toJson(value: ChainNetwork): String = when (value) {
        ChainNetwork.Polygon -> "polygon"
        ChainNetwork.PolygonTestnetMumbai -> "mumbai"
        ChainNetwork.Ethereum -> "ethereum"
        ChainNetwork.EthereumTestnetRopsten -> "ropsten"
    }
}
