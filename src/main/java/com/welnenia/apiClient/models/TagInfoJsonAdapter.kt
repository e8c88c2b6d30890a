/*
 * Converts TagInfo to and from a JSON object in which both "tag" and "count" are required.
 * fromJson gathers the values in any key order and checks that both are present only after the
 * object ends. It throws for a missing key and for an explicit null alike. toJson always writes
 * both keys.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class TagInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TagInfo>() {

    /**
     * Index 0 is "tag" and index 1 is "count", matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tag",
        "count"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "tag"
    )
    /**
     * The primitive int type is requested, and an explicit JSON null still reaches the null check
     * in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "count"
    )

    override fun fromJson(reader: JsonReader): TagInfo {
        var tag: String? = null
        var count: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "tag": null stops parsing at once with an unexpectedNull error
                    // that names both the property and its JSON key.
                    tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tag",
                        "tag",
                        reader
                    )
                }

                1 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "count",
                        "count",
                        reader
                    )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run after endObject because keys may come in any order, so {"tag":"a"}
        // fails here with missingProperty for count, and {} fails on tag first.
        if (tag == null) throw Util.missingProperty("tag", "tag", reader)
        if (count == null) throw Util.missingProperty("count", "count", reader)

        return TagInfo(tag, count)
    }

    /**
     * Both fields are non-null, so the output always contains exactly the keys tag and count in
     * that order.
     */
    override fun toJson(writer: JsonWriter, value: TagInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)

        writer.name("count")
        intAdapter.toJson(writer, value.count)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TagInfo)"
}
