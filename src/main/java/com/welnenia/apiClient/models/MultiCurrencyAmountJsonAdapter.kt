/*
 * Converts MultiCurrencyAmount to and from a JSON object with keys USD and ETH. fromJson walks the
 * object key by key and stores each recognized value in a nullable local. It builds the model only
 * after the object closes, so a missing key is reported instead of defaulted. toJson writes both
 * keys in a fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MultiCurrencyAmountJsonAdapter(
    moshi: Moshi,
): JsonAdapter<MultiCurrencyAmount>() {

    // These are the cached option values that Moshi will use for decoding
    private val options: JsonReader.Options = JsonReader.Options.of("USD", "ETH")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "usd",
    )

    override fun fromJson(reader: JsonReader): MultiCurrencyAmount {
        reader.beginObject()

        var usd: Long? = null
        var eth: Long? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for USD, 1 for ETH), or -1 for any
            // other key, whose name and value are then both skipped; a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
                // An explicit JSON null fails here with an unexpected-null error, while an absent
                // key is only caught after the loop.
                0 -> usd =  longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usd", "USD", reader)
                1 -> eth =  longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eth", "ETH", reader)
            }
        }

        reader.endObject()

        // Example: {"USD":150,"ETH":2,"x":true} yields usd=150 and eth=2, while {"USD":150} fails
        // on eth with a missing-property error.
        return MultiCurrencyAmount(
            usd = usd ?: throw Util.missingProperty("usd", "USD", reader),
            eth = eth ?: throw Util.missingProperty("eth", "ETH", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MultiCurrencyAmount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("USD"); longAdapter.toJson(writer, value_.usd)
        writer.name("ETH"); longAdapter.toJson(writer, value_.eth)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MultiCurrencyAmount)"
}
