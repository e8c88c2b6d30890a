/*
 * Converts Pricing to and from a JSON object whose amount keys are the uppercase USD and ETH, plus
 * base_currency, net, gas and gross. The two amounts and the currency are required: a JSON null
 * throws during reading, and an absent key throws when the object is built after endObject. The
 * three MultiCurrencyAmount fields are optional and stay null when missing or null. The same
 * adapter instances serve both fromJson and toJson, and toJson writes all six keys in a fixed
 * order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.domain.Currency2 as Currency

class PricingJsonAdapter(moshi: Moshi) : JsonAdapter<Pricing>() {
    /**
     * Positions here match the when branches in fromJson, and names are matched exactly, so a
     * lowercase usd key falls to the unknown-name branch and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "USD",
        "ETH",
        "base_currency",
        "net",
        "gas",
        "gross")

    /**
     * One primitive Long adapter is shared by both USD and ETH.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "usd")

    private val baseCurrencyAdapter: JsonAdapter<Currency> =
        moshi.adapter(Currency::class.java, emptySet(), "baseCurrency")

    private val nullableMultiCurrencyAmountAdapter:
            JsonAdapter<MultiCurrencyAmount?> =
        moshi.adapter(MultiCurrencyAmount::class.java, emptySet(), "net")

    override fun toString(): String = "GeneratedJsonAdapter(Pricing)"

    override fun fromJson(reader: JsonReader): Pricing {
        var usd: Long? = null
        var eth: Long? = null
        var baseCurrency: Currency? = null
        var net: MultiCurrencyAmount? = null
        var gas: MultiCurrencyAmount? = null
        var gross: MultiCurrencyAmount? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> usd = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usd", "USD", reader)
                1 -> eth = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eth", "ETH", reader)
                2 -> baseCurrency = baseCurrencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("baseCurrency",
                    "base_currency", reader)
                // Unlike the required fields, there is no null check here: a JSON null and an
                // absent key both leave net null.
                3 -> net = nullableMultiCurrencyAmountAdapter.fromJson(reader)
                4 -> gas = nullableMultiCurrencyAmountAdapter.fromJson(reader)
                5 -> gross = nullableMultiCurrencyAmountAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: an object with USD 500, ETH 2 and a base_currency but no net, gas or gross
        // yields a Pricing whose three optional fields are null.
        return Pricing(
            usd = usd ?: throw Util.missingProperty("usd", "USD", reader),
            eth = eth ?: throw Util.missingProperty("eth", "ETH", reader),
            baseCurrency = baseCurrency ?: throw Util.missingProperty("baseCurrency", "base_currency", reader),
            net = net,
            gas = gas,
            gross = gross)
    }

    override fun toJson(writer: JsonWriter, value: Pricing?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("USD")
        longAdapter.toJson(writer, value.usd)
        writer.name("ETH")
        longAdapter.toJson(writer, value.eth)
        writer.name("base_currency")
        baseCurrencyAdapter.toJson(writer, value.baseCurrency)
        writer.name("net")
        // net, gas and gross are passed even when null, so how a null is written is left to this
        // adapter and the writer.
        nullableMultiCurrencyAmountAdapter.toJson(writer, value.net)
        writer.name("gas")
        nullableMultiCurrencyAmountAdapter.toJson(writer, value.gas)
        writer.name("gross")
        nullableMultiCurrencyAmountAdapter.toJson(writer, value.gross)
        writer.endObject()
    }
}
