/*
 * Converts between a JSON object holding an optional "transactions" array and
 * FolderTransactionsResponse. Reading walks the object's names, passes the "transactions" value to
 * a list adapter built once from the Moshi instance, and skips every other name. Writing always
 * emits that one key. The adapter keeps no per-call state, so it can be reused.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FolderTransactionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FolderTransactionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("transactions")
    private val nullableListOfFolderTransactionAdapter: JsonAdapter<List<FolderTransaction>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FolderTransaction::class.java,
            ),
            emptySet(),
            "transactions",
        )

    override fun fromJson(reader: JsonReader): FolderTransactionsResponse {
        reader.beginObject()
        var transactions: List<FolderTransaction>? = null
        while (reader.hasNext()) {
            // selectName returns the index of a name in options, or -1 for a name not listed
            // there.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    transactions = nullableListOfFolderTransactionAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // When the "transactions" key is absent, the list stays null instead of becoming empty.
        return FolderTransactionsResponse(transactions)
    }

    /**
     * Null input is rejected rather than written as JSON null. The key is written even when
     * value.transactions is null.
     */
    override fun toJson(writer: JsonWriter, value: FolderTransactionsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transactions")
        nullableListOfFolderTransactionAdapter.toJson(writer, value.transactions)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FolderTransactionsResponse)"
}
