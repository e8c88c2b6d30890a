/*
 * Converts NFTResellRequest to and from a JSON object whose keys price and description map to
 * priceInCents and description. fromJson collects recognized keys into nullable locals, skips any
 * other key, and builds the request after the object ends. price is required and non-null, while
 * description is optional. toJson writes both keys, price first.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NFTResellRequestJsonAdapter(
    moshi: Moshi,
): JsonAdapter<NFTResellRequest>() {

    // These are the cached option values that Moshi will use for decoding
    private val options: JsonReader.Options = JsonReader.Options.of("price", "description")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "priceInCents",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description",
    )

    override fun fromJson(reader: JsonReader): NFTResellRequest {
        reader.beginObject()

        var priceInCents: Long? = null
        var description: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
                // Error messages name both the Kotlin property and the JSON key, so a null price
                // reports priceInCents and price.
                0 -> priceInCents =  longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priceInCents", "price", reader)
                1 -> description =  nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Example: {"price":1999} yields priceInCents=1999 and description=null, while
        // {"description":"x"} throws a missing-property error for price.
        return NFTResellRequest(
            priceInCents = priceInCents ?: throw Util.missingProperty("priceInCents", "price", reader),
            description = description,
        )
    }

    /**
     * A null value throws at once, so callers that may hold null must go through the nullSafe
     * wrapper that the message names.
     */
    override fun toJson(writer: JsonWriter, value_: NFTResellRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("price"); longAdapter.toJson(writer, value_.priceInCents)
        writer.name("description"); nullableStringAdapter.toJson(writer, value_.description)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NFTResellRequest)"
}
