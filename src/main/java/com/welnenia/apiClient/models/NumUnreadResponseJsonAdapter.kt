/*
 * Reads and writes NumUnreadResponse as a one-key JSON object, hands the number to Moshi's Int
 * adapter and skips any other key.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NumUnreadResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NumUnreadResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("num_unread")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "numUnread")

    /**
     * An absent num_unread counts as 0; an explicit null throws.
     */
    override fun fromJson(reader: JsonReader): NumUnreadResponse {
        // Example: {} gives 0 and {"num_unread": 3, "x": true} gives 3; if num_unread repeats, the
        // last value wins.
        var numUnread = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Util.unexpectedNull builds an exception that names both the property and the
                // JSON key.
                0 -> numUnread = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("numUnread", "num_unread", reader)
            }
        }
        reader.endObject()
        return NumUnreadResponse(numUnread)
    }

    override fun toJson(writer: JsonWriter, value_: NumUnreadResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("num_unread")
        // The count is always written, so 0 goes out as "num_unread": 0 rather than being left
        // out.
        intAdapter.toJson(writer, value_.numUnread)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NumUnreadResponse)"
}
