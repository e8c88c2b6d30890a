/*
 * Converts FetchChatResponse to and from JSON, where the wire key "objects" maps to the
 * supplementsPublic property and "data" maps to data. Each nested value goes to an adapter that
 * the Moshi instance supplies for its type at construction, so nested parsing and writing follow
 * whatever adapters Moshi has for FetchChatResponseData and SupplementsPublic.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FetchChatResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchChatResponse>() {
    /**
     * Index 0 is "data" and 1 is "objects"; these are the indexes selectName returns to the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "objects"
    )

    private val nullableFetchChatResponseDataAdapter: JsonAdapter<FetchChatResponseData?> =
        moshi.adapter(FetchChatResponseData::class.java, emptySet(), "data")
    private val nullableSupplementsPublicAdapter: JsonAdapter<SupplementsPublic?> =
        moshi.adapter(SupplementsPublic::class.java, emptySet(), "supplementsPublic")

    /**
     * Missing keys leave their part null and unknown keys are skipped, so an empty object yields a
     * response with both parts null.
     */
    override fun fromJson(reader: JsonReader): FetchChatResponse {
        var data: FetchChatResponseData? = null
        var supplementsPublic: SupplementsPublic? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableFetchChatResponseDataAdapter.fromJson(reader)
                1 -> supplementsPublic = nullableSupplementsPublicAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FetchChatResponse(
            data = data,
            supplementsPublic = supplementsPublic,
        )
    }

    override fun toJson(writer: JsonWriter, value: FetchChatResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableFetchChatResponseDataAdapter.toJson(writer, value.data)
        writer.name("objects")
        nullableSupplementsPublicAdapter.toJson(writer, value.supplementsPublic)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FetchChatResponse)"
    }
}
