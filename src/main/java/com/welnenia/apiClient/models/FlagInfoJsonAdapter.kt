/*
 * Parses and emits FlagInfo as {"flagged": <boolean>} with Moshi, treating the key as required.
 * fromJson tracks the value in a nullable Boolean so that an absent key can be told apart from
 * false. It fails both on an explicit null and on a missing key, and skips any other key.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FlagInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlagInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("flagged")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "flagged"
    )

    override fun fromJson(reader: JsonReader): FlagInfo {
        var flagged: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected here rather than being treated as false.
                0 -> flagged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "flagged",
                    "flagged", reader
                )

                -1 -> {
                    // Skipping the unknown key's name and value keeps the reader aligned on the
                    // next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // flagged stays null only if no "flagged" key appeared, as in {}, and that case throws.
        return FlagInfo(
            flagged = flagged ?: throw Util.missingProperty("flagged", "flagged", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter, value_: FlagInfo?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("flagged")
        booleanAdapter.toJson(writer, value_.flagged)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "FlagInfo" + ")"
    }
}
