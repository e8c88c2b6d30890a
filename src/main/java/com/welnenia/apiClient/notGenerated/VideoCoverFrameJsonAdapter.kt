/*
 * Converts VideoCoverFrame to and from a JSON object with the single key changeMe, handing the
 * string value to Moshi's String adapter. Reading accepts the key in any position, skips every
 * other key, and fails on a null or absent value; writing emits just that key.
 */
package com.welnenia.apiClient.notGenerated

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoCoverFrameJsonAdapter(moshi: Moshi) : JsonAdapter<VideoCoverFrame>() {
    /**
     * selectName returns index 0 of these options for changeMe and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("changeMe")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "changeMe")

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoCoverFrame)"
    }

    override fun fromJson(reader: JsonReader): VideoCoverFrame {
        reader.beginObject()
        var changeMe: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    {
                        changeMe =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeMe",
                                "changeMe", reader)
                    }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If changeMe appears twice, the later value wins; if it is never seen, missingProperty is
        // thrown instead of building an object.
        return VideoCoverFrame(changeMe ?: throw Util.missingProperty("changeMe", "changeMe",
            reader))
    }

    override fun toJson(writer: JsonWriter, value_: VideoCoverFrame?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("changeMe")
        stringAdapter.toJson(writer, value_.changeMe)
        writer.endObject()
    }
}
