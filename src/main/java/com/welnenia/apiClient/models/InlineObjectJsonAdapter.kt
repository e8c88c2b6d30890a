/*
 * Converts InlineObject to and from JSON using its single "uuid" key. Because uuid has a Kotlin
 * default, fromJson tracks whether the key was seen: when it was, the primary constructor is
 * called. When it was not, a reflectively found synthetic constructor is called with the mask, and
 * that constructor is cached for later calls. toJson always writes the key.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InlineObjectJsonAdapter(moshi: Moshi) : JsonAdapter<InlineObject>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    @Volatile
    private var constructorRef: Constructor<InlineObject>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(InlineObject)"

    override fun fromJson(reader: JsonReader): InlineObject {
        var uuid: String? = null
        // Bit 0 stands for uuid; it stays set, meaning "use the default", unless the key appears.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = nullableStringAdapter.fromJson(reader)
                    // Clearing the bit happens even when the JSON value is null, so an explicit
                    // "uuid": null counts as present.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Uuid was present: the primary constructor can be used directly.
        if (mask0 == 1.inv()) {
            return InlineObject(
                uuid = uuid,
            )
        }

        // Otherwise use the synthetic constructor so the default value applies.
        val localConstructor: Constructor<InlineObject> = this.constructorRef
            ?: InlineObject::class.java.getDeclaredConstructor(String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }

        // The null argument fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(uuid, mask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: InlineObject?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("uuid")

        nullableStringAdapter.toJson(writer, value_.uuid)

        writer.endObject()
    }
}
