/*
 * Reads and writes FoldersResponse as JSON. The JSON name "objects" maps to the Kotlin property
 * supplements. Reading scans the object, hands the "objects" value to a SupplementsPublic adapter
 * obtained from Moshi, and skips every other key. Writing emits that one key.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FoldersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FoldersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("objects")
    private val nullableSupplementsPublicAdapter: JsonAdapter<SupplementsPublic?> =
        moshi.adapter(
            SupplementsPublic::class.java,
            emptySet(),
            "supplements",
        )

    override fun fromJson(reader: JsonReader): FoldersResponse {
        reader.beginObject()
        var supplements: SupplementsPublic? = null
        while (reader.hasNext()) {
            // Index 0 is "objects", the only option, so every other name falls to -1 and its value
            // is skipped whole.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    supplements = nullableSupplementsPublicAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // If "objects" never appeared, supplements is null here.
        return FoldersResponse(supplements)
    }

    override fun toJson(writer: JsonWriter, value: FoldersResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The JSON name must match the one in options, or a round trip would drop the value.
        writer.name("objects")
        nullableSupplementsPublicAdapter.toJson(writer, value.supplements)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FoldersResponse)"
}
