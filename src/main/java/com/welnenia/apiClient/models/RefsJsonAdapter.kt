/*
 * Maps Refs to a JSON object with one nullable nft key. fromJson tracks whether nft was present.
 * If it was missing, fromJson builds Refs through the default-argument constructor so nft gets its
 * declared default, and caches that constructor after the first lookup.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefsJsonAdapter(moshi: Moshi) : JsonAdapter<Refs>() {
    private val options = JsonReader.Options.of("nft")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "nft")

    @Volatile
    private var constructorRef: Constructor<Refs>? = null

    override fun fromJson(reader: JsonReader): Refs {
        var result: Refs
        reader.beginObject()
        // Bit 0 stays set until the nft key is read.
        var mask0 = -1
        var nft: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    nft = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so nft was present, even if its value was null.
        if (mask0 == -2) {
            result = Refs(nft)
        } else {
            val localConstructor = constructorRef ?: Refs::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // For a body like {} the mask is still -1, so the constructor applies the declared
            // default for nft.
            result = localConstructor.newInstance(nft, mask0, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Refs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nft")
        nullableStringAdapter.toJson(writer, value.nft)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Refs)"
}
