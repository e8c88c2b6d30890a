/*
 * Reads and writes PublicPrice as a JSON object with the keys amount and currency. Both fields are
 * required. A JSON null fails inside the loop through unexpectedNull, and an absent key fails
 * after endObject through missingProperty. Unknown keys are skipped, and toJson always writes
 * amount before currency.
 */
package com.welnenia.apiClient.models

import app.domain.PaymentCurrencyType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PublicPriceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PublicPrice>() {
    /**
     * Index 0 is amount and index 1 is currency, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "amount")
    private val currencyAdapter: JsonAdapter<PaymentCurrencyType> =
        moshi.adapter(PaymentCurrencyType::class.java, emptySet(), "currency")
    
    override fun toString(): String = "GeneratedJsonAdapter(PublicPrice)"
    
    override fun fromJson(reader: JsonReader): PublicPrice {
        // Example: an object holding only amount 500 leaves currency null after the loop, so the
        // model is never built and missingProperty reports currency.
        var amount: Long? = null
        var currency: PaymentCurrencyType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("amount", "amount", reader)
                1 -> currency = currencyAdapter.fromJson(reader)
                    ?: throw unexpectedNull("currency", "currency", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PublicPrice(
            amount = amount ?: throw missingProperty("amount", "amount", reader),
            currency = currency ?: throw missingProperty("currency", "currency", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: PublicPrice?) {
        // A null model is rejected here; wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }
}
