/*
 * Reads and writes Any as a JSON object with a single bogus key. fromJson records in a bitmask
 * which defaulted properties appeared. It then builds the object either through the primary
 * constructor or through Kotlin's synthetic defaults constructor, which it looks up by reflection
 * on first use and caches.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

//noinspection PlatformExtensions
class AnyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Any>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bogus")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "bogus")

    @Volatile
    private var constructorRef: Constructor<Any>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Any)"

    override fun fromJson(reader: JsonReader): Any {
        var bogus: String? = null
        // All bits start set. A cleared bit means that property came from JSON, and a bit still
        // set tells the defaults constructor to apply the declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bogus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                -1 -> {
                    // Keys other than bogus are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"bogus": null} clears bit 0, giving 0xfffffffe, so the primary constructor
        // runs; {} leaves -1 and goes through the reflective path.
        val result: Any = if (mask0 == 0xfffffffe.toInt()) {
            Any(
                bogus = bogus
            )
        } else {
            val localConstructor: Constructor<Any> = this.constructorRef ?:
            Any::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also<Constructor<Any>>(
                    {  this.constructorRef = it }
                )
            localConstructor.newInstance(
                bogus,
                mask0,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Any?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bogus")
        nullableStringAdapter.toJson(writer, value_.bogus)
        writer.endObject()
    }
}
