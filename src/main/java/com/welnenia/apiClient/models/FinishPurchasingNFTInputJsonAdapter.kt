/*
 * Reads and writes FinishPurchasingNFTInput as a JSON object with the payment_provider and
 * purchase_uuid keys, both required. fromJson collects each key into a nullable local, rejects an
 * explicit null at once and skips unknown keys. After the object closes, it rejects any required
 * key that never appeared. toJson writes both keys in a fixed order through one shared String
 * adapter.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FinishPurchasingNFTInputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FinishPurchasingNFTInput>() {
    /**
     * selectName returns 0 for payment_provider and 1 for purchase_uuid, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payment_provider", "purchase_uuid")

    /**
     * One non-nullable String adapter serves both fields, since they share a type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "paymentProvider"
    )

    override fun fromJson(reader: JsonReader): FinishPurchasingNFTInput {
        var paymentProvider: String? = null
        var purchaseUUID: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For example, {"payment_provider": null} fails here with an unexpected-null
                    // error rather than waiting until the end.
                    paymentProvider =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "paymentProvider",
                            "payment_provider",
                            reader
                        )
                }

                1 -> purchaseUUID = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("purchaseUUID", "purchase_uuid", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()
        // A local that is still null here means its key was absent. For example,
        // {"payment_provider":"x"} alone throws a missing-property error for purchaseUUID.
        return FinishPurchasingNFTInput(
            paymentProvider = paymentProvider
                ?: throw Util.missingProperty("paymentProvider", "payment_provider", reader),
            purchaseUUID = purchaseUUID
                ?: throw Util.missingProperty("purchaseUUID", "purchase_uuid", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter, value_: FinishPurchasingNFTInput?
    ) {
        if (value_ == null) {
            // A null top-level value is refused; wrapping the adapter with nullSafe is the way to
            // accept one.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_provider")
        stringAdapter.toJson(writer, value_.paymentProvider)
        writer.name("purchase_uuid")
        stringAdapter.toJson(writer, value_.purchaseUUID)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "FinishPurchasingNFTInput" + ")"
    }
}
