package com.welnenia.apiClient.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.domain.PaymentCurrencyType

/**
 * Maps PaymentCurrencyType to and from the uppercase strings FREE, USD and ETH. Matching is
 * case-sensitive, so "usd" or any unknown string reads as null instead of throwing.
 */
class CurrencyAdapter {
    @FromJson
    fun fromJson(value: String): PaymentCurrencyType? = when (value) {
        "FREE" -> PaymentCurrencyType.FREE
        "USD" -> PaymentCurrencyType.USD
        "ETH" -> PaymentCurrencyType.ETH
        else -> null
    }

    @ToJson
    fun toJson(value: PaymentCurrencyType): String = when (value) {
        PaymentCurrencyType.FREE -> "FREE"
        PaymentCurrencyType.USD -> "USD"
        PaymentCurrencyType.ETH -> "ETH"
    }
}
