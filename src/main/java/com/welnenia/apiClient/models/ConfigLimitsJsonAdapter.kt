/*
 * Converts the ten-field ConfigLimits model to and from a JSON object with Moshi. The options
 * table maps each snake_case key to an index, and fromJson dispatches on that index to either a
 * shared Long adapter or a shared Int adapter. Each value is held in a nullable local until the
 * object closes. Only after endObject does it check that every field was seen, so a missing key
 * fails after the whole object has been consumed. toJson writes the same ten keys back in options
 * order, whatever order they were read in.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfigLimitsJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigLimits>() {
    /**
     * Each key's position here is its case number in fromJson, so reordering or inserting a key
     * means renumbering the when branches to match; for example, min_password_length is index 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "max_nft_price", "min_nft_price", "min_nft_price_eth", "max_nft_price_eth", "max_nft_editions",
        "min_password_length", "min_password_upper_case", "min_password_lower_case",
        "price_refresh_rate_sec", "magic_nft_price_eth"
    )
    /**
     * One Long adapter serves all six Long fields; the "maxNftPrice" argument only labels this
     * lookup in Moshi error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "maxNftPrice")
    /**
     * Shared by the four Int fields (editions and the three password minimums), so those JSON
     * numbers must fit in an Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "maxNftEditions")

    override fun fromJson(reader: JsonReader): ConfigLimits {
        reader.beginObject()
        // Null here means the key has not been read yet; a duplicate key simply overwrites the
        // earlier value, so the last occurrence wins.
        var maxNftPrice: Long? = null
        var minNftPrice: Long? = null
        var minNftPriceETH: Long? = null
        var maxNftPriceETH: Long? = null
        var maxNftEditions: Int? = null
        var minPasswordLength: Int? = null
        var minPasswordUpperCase: Int? = null
        var minPasswordLowerCase: Int? = null
        var priceRefreshRateSec: Long? = null
        var magicNftPriceEth: Long? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the table,
            // and leaves an unmatched name unconsumed.
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown name and its value, including any nested object or array, are
                    // skipped, so extra fields do not break parsing but are dropped if the result
                    // is written back out.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    maxNftPrice = longAdapter.fromJson(reader)
                    // A null result is rejected at once through Util.unexpectedNull, which names
                    // both the Kotlin property and the JSON key; every branch below repeats this
                    // pattern.
                    if (maxNftPrice == null) {
                        throw Util.unexpectedNull("maxNftPrice", "max_nft_price", reader)
                    }
                }
                1 -> {
                    minNftPrice = longAdapter.fromJson(reader)
                    if (minNftPrice == null) {
                        throw Util.unexpectedNull("minNftPrice", "min_nft_price", reader)
                    }
                }
                2 -> {
                    minNftPriceETH = longAdapter.fromJson(reader)
                    if (minNftPriceETH == null) {
                        throw Util.unexpectedNull("minNftPriceETH", "min_nft_price_eth", reader)
                    }
                }
                3 -> {
                    maxNftPriceETH = longAdapter.fromJson(reader)
                    if (maxNftPriceETH == null) {
                        throw Util.unexpectedNull("maxNftPriceETH", "max_nft_price_eth", reader)
                    }
                }
                4 -> {
                    maxNftEditions = intAdapter.fromJson(reader)
                    if (maxNftEditions == null) {
                        throw Util.unexpectedNull("maxNftEditions", "max_nft_editions", reader)
                    }
                }
                5 -> {
                    minPasswordLength = intAdapter.fromJson(reader)
                    if (minPasswordLength == null) {
                        throw Util.unexpectedNull("minPasswordLength", "min_password_length", reader)
                    }
                }
                6 -> {
                    minPasswordUpperCase = intAdapter.fromJson(reader)
                    if (minPasswordUpperCase == null) {
                        throw Util.unexpectedNull("minPasswordUpperCase", "min_password_upper_case", reader)
                    }
                }
                7 -> {
                    minPasswordLowerCase = intAdapter.fromJson(reader)
                    if (minPasswordLowerCase == null) {
                        throw Util.unexpectedNull("minPasswordLowerCase", "min_password_lower_case", reader)
                    }
                }
                8 -> {
                    priceRefreshRateSec = longAdapter.fromJson(reader)
                    if (priceRefreshRateSec == null) {
                        throw Util.unexpectedNull("priceRefreshRateSec", "price_refresh_rate_sec", reader)
                    }
                }
                9 -> {
                    magicNftPriceEth = longAdapter.fromJson(reader)
                    if (magicNftPriceEth == null) {
                        throw Util.unexpectedNull("magicNftPriceEth", "magic_nft_price_eth", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Presence checks run in declared order, so when several keys are absent the error names
        // the first one; an object lacking both max_nft_editions and magic_nft_price_eth reports
        // max_nft_editions.
        if (maxNftPrice == null) {
            throw Util.missingProperty("maxNftPrice", "max_nft_price", reader)
        }
        if (minNftPrice == null) {
            throw Util.missingProperty("minNftPrice", "min_nft_price", reader)
        }
        if (minNftPriceETH == null) {
            throw Util.missingProperty("minNftPriceETH", "min_nft_price_eth", reader)
        }
        if (maxNftPriceETH == null) {
            throw Util.missingProperty("maxNftPriceETH", "max_nft_price_eth", reader)
        }
        if (maxNftEditions == null) {
            throw Util.missingProperty("maxNftEditions", "max_nft_editions", reader)
        }
        if (minPasswordLength == null) {
            throw Util.missingProperty("minPasswordLength", "min_password_length", reader)
        }
        if (minPasswordUpperCase == null) {
            throw Util.missingProperty("minPasswordUpperCase", "min_password_upper_case", reader)
        }
        if (minPasswordLowerCase == null) {
            throw Util.missingProperty("minPasswordLowerCase", "min_password_lower_case", reader)
        }
        if (priceRefreshRateSec == null) {
            throw Util.missingProperty("priceRefreshRateSec", "price_refresh_rate_sec", reader)
        }
        if (magicNftPriceEth == null) {
            throw Util.missingProperty("magicNftPriceEth", "magic_nft_price_eth", reader)
        }
        // Every local has been smart-cast to non-null by the checks above, so ConfigLimits
        // receives plain Long and Int values in constructor order.
        return ConfigLimits(maxNftPrice, minNftPrice, minNftPriceETH, maxNftPriceETH, maxNftEditions, minPasswordLength, minPasswordUpperCase, minPasswordLowerCase, priceRefreshRateSec, magicNftPriceEth)
    }

    override fun toJson(writer: JsonWriter, value: ConfigLimits?) {
        // A null ConfigLimits is refused rather than written as JSON null; callers that need null
        // output must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are always written, each paired with the adapter for its type.
        writer.beginObject()
        writer.name("max_nft_price")
        longAdapter.toJson(writer, value.maxNftPrice)
        writer.name("min_nft_price")
        longAdapter.toJson(writer, value.minNftPrice)
        writer.name("min_nft_price_eth")
        longAdapter.toJson(writer, value.minNftPriceETH)
        writer.name("max_nft_price_eth")
        longAdapter.toJson(writer, value.maxNftPriceETH)
        writer.name("max_nft_editions")
        intAdapter.toJson(writer, value.maxNftEditions)
        writer.name("min_password_length")
        intAdapter.toJson(writer, value.minPasswordLength)
        writer.name("min_password_upper_case")
        intAdapter.toJson(writer, value.minPasswordUpperCase)
        writer.name("min_password_lower_case")
        intAdapter.toJson(writer, value.minPasswordLowerCase)
        writer.name("price_refresh_rate_sec")
        longAdapter.toJson(writer, value.priceRefreshRateSec)
        writer.name("magic_nft_price_eth")
        longAdapter.toJson(writer, value.magicNftPriceEth)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConfigLimits)"
}
