/*
 * Converts VideoTrim to and from a JSON object with the keys start and duration, both nullable
 * integer lists read through one shared adapter. fromJson accepts the keys in either order, skips
 * unknown keys, and leaves a missing key null. Because neither parameter has a default, the
 * constructor is called directly with no presence mask. toJson writes both keys in the same order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoTrimJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoTrim>() {

    private val options: JsonReader.Options = JsonReader.Options.of("start",
        "duration")

    /**
     * The element type is java.lang.Integer, the boxed form List<Int> uses, so Moshi's Int
     * handling applies to each element. A fractional value such as 1.5 raises JsonDataException
     * rather than being truncated.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "start")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("VideoTrim").append(')')
        }

    override fun fromJson(reader: JsonReader): VideoTrim {
        var start: List<Int>? = null
        var duration: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key keeps its last value; -1 means a name outside the options list.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> start = nullableListOfIntAdapter.fromJson(reader)
                1 -> duration = nullableListOfIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return VideoTrim(start, duration)
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: VideoTrim?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        } else {
            writer.beginObject()
            writer.name("start")
            nullableListOfIntAdapter.toJson(writer, value.start)
            writer.name("duration")
            nullableListOfIntAdapter.toJson(writer, value.duration)
            writer.endObject()
        }
    }
}
