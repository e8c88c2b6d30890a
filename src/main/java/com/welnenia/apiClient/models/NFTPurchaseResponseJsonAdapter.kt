/*
 * Converts NFTPurchaseResponse to and from a JSON object with keys purchase and supplements,
 * handing each value to the adapter Moshi supplies for its type. Unknown keys are skipped.
 * purchase is required and must not be null, while supplements may be absent. toJson always writes
 * both keys, purchase first.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NFTPurchaseResponseJsonAdapter(
    moshi: Moshi,
): JsonAdapter<NFTPurchaseResponse>() {

    // These are the cached option values that Moshi will use for decoding
    private val options: JsonReader.Options = JsonReader.Options.of("purchase", "supplements")

    private val nftPurchasePublicAdapter: JsonAdapter<NftPurchasePublic> = moshi.adapter(
        NftPurchasePublic::class.java,
        emptySet(),
        "purchase",
    )
    private val nullableSupplementsPublicAdapter: JsonAdapter<SupplementsPublic?> = moshi.adapter(
        SupplementsPublic::class.java,
        emptySet(),
        "supplements",
    )

    override fun fromJson(reader: JsonReader): NFTPurchaseResponse {
        reader.beginObject()

        var nftPurchasePublic: NftPurchasePublic? = null
        var supplements: SupplementsPublic? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
                // A JSON null for purchase fails here with an unexpected-null error that names the
                // purchase property.
                0 -> nftPurchasePublic =  nftPurchasePublicAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("purchase", "purchase", reader)
                // No null check follows, so an absent supplements key simply leaves the local null
                // and the response is still built.
                1 -> supplements =  nullableSupplementsPublicAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Example: {"purchase":{...}} alone gives supplements = null, but {"supplements":null}
        // alone throws a missing-property error for purchase.
        return NFTPurchaseResponse(
            purchase = nftPurchasePublic ?: throw Util.missingProperty("purchase", "purchase", reader),
            supplements = supplements
        )
    }

    override fun toJson(writer: JsonWriter, value_: NFTPurchaseResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("purchase"); nftPurchasePublicAdapter.toJson(writer, value_.purchase)
        writer.name("supplements"); nullableSupplementsPublicAdapter.toJson(writer, value_.supplements)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NFTPurchaseResponse)"
}
