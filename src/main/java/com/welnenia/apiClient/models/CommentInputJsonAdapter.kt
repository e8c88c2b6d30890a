/*
 * Converts CommentInput to and from a JSON object with a single required body key, and unknown
 * keys are skipped when reading.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CommentInputJsonAdapter(moshi: Moshi) : JsonAdapter<CommentInput>() {
    private val options: JsonReader.Options = JsonReader.Options.of("body")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(java.lang.String::class.java, emptySet(), "body")

    override fun fromJson(reader: JsonReader): CommentInput {
        reader.beginObject()
        var body: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null body throws right away via unexpectedNull, so body stays null only
                // when the key is absent.
                0 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
            }
        }
        reader.endObject()
        // A missing body is reported by missingProperty after the object is closed. {} fails,
        // while {"body":"hi","x":1} yields CommentInput(body="hi").
        return body?.let {
            CommentInput(body = it)
        } ?: throw Util.missingProperty("body", "body", reader)
    }

    override fun toJson(writer: JsonWriter, value: CommentInput?) {
        // Passing null throws NullPointerException, so wrap the adapter with nullSafe() to allow
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CommentInput)"
}
