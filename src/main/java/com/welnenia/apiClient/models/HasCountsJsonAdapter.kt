/*
 * Reads and writes HasCounts as a JSON object with the single key "counts", whose value goes
 * through a NumUnreadCounts adapter obtained from Moshi. Reading skips every unknown key. If
 * "counts" is missing, reading yields null counts. Writing always emits the key.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HasCountsJsonAdapter(moshi: Moshi) : JsonAdapter<HasCounts>() {
    private val options: JsonReader.Options = JsonReader.Options.of("counts")
    private val nullableNumUnreadCountsAdapter: JsonAdapter<NumUnreadCounts?> =
        moshi.adapter(
            NumUnreadCounts::class.java,
            emptySet(),
            "counts",
        )

    override fun fromJson(reader: JsonReader): HasCounts {
        reader.beginObject()
        var counts: NumUnreadCounts? = null
        while (reader.hasNext()) {
            // Index 0 is "counts". A -1 result means an unknown name, and both the name and its
            // whole value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    counts = nullableNumUnreadCountsAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // counts is still null here if the key never appeared.
        return HasCounts(counts)
    }

    override fun toJson(writer: JsonWriter, value: HasCounts?) {
        // Null input is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("counts")
        nullableNumUnreadCountsAdapter.toJson(writer, value.counts)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HasCounts)"
}
