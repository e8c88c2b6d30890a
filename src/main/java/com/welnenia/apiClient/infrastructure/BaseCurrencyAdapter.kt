/*
 * Moshi adapter mapping Currency2 to and from the strings "USD" and "ETH". Any other string reads
 * as null rather than throwing.
 */
package com.welnenia.apiClient.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.domain.Currency2

class BaseCurrencyAdapter {
    @FromJson
    fun fromJson(value: String): Currency2? = when (value) {
        "USD" -> Currency2.USD
        "ETH" -> Currency2.ETH
        else -> null
    }

    @ToJson
    fun toJson(value: Currency2): String = when (value) {
        Currency2.USD -> "USD"
        Currency2.ETH -> "ETH"
    }
}
