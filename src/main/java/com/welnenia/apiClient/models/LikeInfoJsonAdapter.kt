/*
 * Converts LikeInfo to and from a JSON object with the required keys count and liked, using
 * primitive-type Moshi adapters. fromJson accepts keys in any order, skips unknown names, and
 * builds the object directly with the primary constructor, with no default mask. toJson writes
 * both keys in a fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LikeInfoJsonAdapter(
    moshi: Moshi,
): JsonAdapter<LikeInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count", "liked")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(),
        "count"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "liked"
    )

    override fun toString(): String = buildString(24) {
        append("GeneratedJsonAdapter(").append("LikeInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): LikeInfo {
        // Boxed locals let null mark a key that has not been seen yet; a repeated key overwrites
        // the earlier value.
        var count: Int? = null
        var liked: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for count fails here with unexpectedNull rather than becoming a
                    // default.
                    count = intAdapter.fromJson(reader) ?: throw unexpectedNull("count", "count",
                        reader)
                }
                1 -> {
                    liked = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("liked", "liked",
                        reader)
                }
            }
        }
        reader.endObject()
        // A key missing from the object fails with missingProperty; count is checked first, so
        // when both are missing only count is reported.
        return LikeInfo(
            count = count ?: throw missingProperty("count", "count", reader),
            liked = liked ?: throw missingProperty("liked", "liked", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LikeInfo?) {
        val value_ = value_ ?:
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("liked")
        booleanAdapter.toJson(writer, value_.liked)
        writer.endObject()
    }
}
