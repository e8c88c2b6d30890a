/*
 * Converts Target to and from JSON. Both "tt" and "tu" are optional and may be null. fromJson
 * records in a bit mask which keys it saw. When both keys are present it calls the plain
 * constructor. Otherwise it calls the Kotlin default-arguments constructor through reflection so
 * that each absent property takes its declared default. That constructor is looked up once and
 * cached for later calls.
 */
package com.welnenia.apiClient.models

import app.domain.EntityType
import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class TargetJsonAdapter(moshi: Moshi) : JsonAdapter<Target>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "tt",
        "tu"
    )

    private val nullableTargetTypeAdapter: JsonAdapter<EntityType?> = moshi.adapter(
        EntityType::class.java,
        emptySet(), "tt"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "tu"
    )

    /**
     * A race between threads only repeats the getDeclaredConstructor lookup, and volatile makes a
     * stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Target>? = null

    override fun fromJson(reader: JsonReader): Target {
        var targetType: EntityType? = null
        var targetUrl: String? = null
        // All bits start set, and a set bit tells the defaults constructor to use the property's
        // default; clearing bit 0 marks tt as supplied and clearing bit 1 marks tu as supplied.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    targetType = nullableTargetTypeAdapter.fromJson(reader)
                    // The key counts as supplied even when its value is JSON null, so an explicit
                    // null overrides the default.
                    mask0 = mask0 and -2
                }

                1 -> {
                    targetUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When both keys were read, the mask is -1 with bits 0 and 1 cleared, giving -4, and no
        // defaults are needed; with only "tt" present the mask is -2 and the reflective path
        // supplies tu's default.
        return if (mask0 == -0x4) {
            Target(targetType, targetUrl)
        } else {
            val localConstructor: Constructor<Target>? = constructorRef
            val constructor = localConstructor ?: Target::class.java.getDeclaredConstructor(
                EntityType::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The mask goes in the int slot and null in the marker slot, matching the parameter
            // list looked up above.
            constructor.newInstance(targetType, targetUrl, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Target?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("tt")
        nullableTargetTypeAdapter.toJson(writer, value.tt)

        writer.name("tu")
        nullableStringAdapter.toJson(writer, value.tu)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target)"
}
