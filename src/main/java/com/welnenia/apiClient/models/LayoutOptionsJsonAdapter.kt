/*
 * Converts LayoutOptions to and from a JSON object with four optional keys, mapping starting_item
 * and starting_frame to camel-case properties. fromJson accepts keys in any order, skips unknown
 * names, and clears one bit of mask0 for each key seen. If all four keys appeared, the primary
 * constructor runs. Otherwise a cached, reflected synthetic constructor receives the mask, so
 * properties that did not appear take their declared defaults. toJson writes every key in a fixed
 * order.
 */
package com.welnenia.apiClient.models

import app.domain.FrameFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class LayoutOptionsJsonAdapter(
    moshi: Moshi,
): JsonAdapter<LayoutOptions>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("border", "ratio", "starting_item", "starting_frame")
    /**
     * Boxed types are requested so that a JSON null decodes to a Kotlin null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "border"
    )

    private val nullableRatioAdapter: JsonAdapter<FrameFormat?> = moshi.adapter<FrameFormat?>(
        FrameFormat::class.java,
        emptySet(),
        "ratio"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "startingItem"
    )

    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter<BigDecimal?>(
        BigDecimal::class.java,
        emptySet(),
        "startingFrame"
    )

    /**
     * Filled on the first use of the default-filling path; volatile makes the stored reference
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LayoutOptions>? = null
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("LayoutOptions").append(')')
    }

    override fun fromJson(reader: JsonReader): LayoutOptions {
        var border: Boolean? = null
        var ratio: FrameFormat? = null
        var startingItem: Int? = null
        var startingFrame: BigDecimal? = null
        // Bit 0 is border, bit 1 is ratio, bit 2 is startingItem and bit 3 is startingFrame; a
        // cleared bit means the key was present, even if its value was null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    border = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    ratio = nullableRatioAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    startingItem = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    startingFrame = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used.
        return if (mask0 == 0xfffffff0.toInt()) {
            // 0xfffffff0 is -1 with the low four bits cleared. Because every default is null, an
            // explicit null and a missing key give the same value on either path.
            LayoutOptions(
                border = border,
                ratio = ratio,
                startingItem = startingItem,
                startingFrame = startingFrame,
            )
        } else {
            // Otherwise go through the synthetic constructor that fills in defaults.
            val localConstructor: Constructor<LayoutOptions> = this.constructorRef ?:
            LayoutOptions::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                FrameFormat::class.java, Int::class.javaObjectType, BigDecimal::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Example: {"border":true} leaves mask0 at 0xfffffffe, so bits 1 to 3 tell the
            // constructor to default ratio, startingItem and startingFrame; the final null is the
            // marker argument.
            localConstructor.newInstance(
                border,
                ratio,
                startingItem,
                startingFrame,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LayoutOptions?) {
        // Writing a null LayoutOptions throws; the keys follow the order of the options list.
        val value_ = value_ ?:
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("border")
        nullableBooleanAdapter.toJson(writer, value_.border)
        writer.name("ratio")
        nullableRatioAdapter.toJson(writer, value_.ratio)
        writer.name("starting_item")
        nullableIntAdapter.toJson(writer, value_.startingItem)
        writer.name("starting_frame")
        nullableBigDecimalAdapter.toJson(writer, value_.startingFrame)
        writer.endObject()
    }
}
