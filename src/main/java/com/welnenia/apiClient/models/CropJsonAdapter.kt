/*
 * Reads and writes Crop as a JSON object with keys x, y, w and h through one shared Float adapter.
 * fromJson fills four nullable locals while scanning keys in any order and rejects a null value as
 * soon as it is read. After the object closes, it requires all four keys to be present. toJson
 * emits the four keys in fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CropJsonAdapter(moshi: Moshi) : JsonAdapter<Crop>() {
    private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "w", "h")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "x")

    override fun fromJson(reader: JsonReader): Crop {
        reader.beginObject()
        var x: Float? = null
        var y: Float? = null
        var w: Float? = null
        var h: Float? = null
        while (reader.hasNext()) {
            // The index follows options order: 0 is x, 1 is y, 2 is w and 3 is h; -1 marks an
            // unknown name, which is skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    x = floatAdapter.fromJson(reader)
                    if (x == null) {
                        throw Util.unexpectedNull("x", "x", reader)
                    }
                }
                1 -> {
                    y = floatAdapter.fromJson(reader)
                    if (y == null) {
                        throw Util.unexpectedNull("y", "y", reader)
                    }
                }
                2 -> {
                    w = floatAdapter.fromJson(reader)
                    if (w == null) {
                        throw Util.unexpectedNull("w", "w", reader)
                    }
                }
                3 -> {
                    h = floatAdapter.fromJson(reader)
                    if (h == null) {
                        throw Util.unexpectedNull("h", "h", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in x, y, w, h order; for example, {"x":0,"y":0,"w":1} throws
        // for h, and only after the closing brace has been read.
        if (x == null) {
            throw Util.missingProperty("x", "x", reader)
        }
        if (y == null) {
            throw Util.missingProperty("y", "y", reader)
        }
        if (w == null) {
            throw Util.missingProperty("w", "w", reader)
        }
        if (h == null) {
            throw Util.missingProperty("h", "h", reader)
        }
        return Crop(x, y, w, h)
    }

    override fun toJson(writer: JsonWriter, value: Crop?) {
        // Null is refused rather than written; wrap the adapter with nullSafe() where a Crop may
        // be null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x")
        floatAdapter.toJson(writer, value.x)
        writer.name("y")
        floatAdapter.toJson(writer, value.y)
        writer.name("w")
        floatAdapter.toJson(writer, value.w)
        writer.name("h")
        floatAdapter.toJson(writer, value.h)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Crop)"
}
