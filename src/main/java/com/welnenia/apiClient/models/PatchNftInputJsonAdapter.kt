/*
 * Reads and writes PatchNftInput as a JSON object with the single key "listed". fromJson skips
 * unknown keys and records in mask0 whether "listed" was seen. If it was not, the Kotlin
 * default-arguments constructor is found by reflection once, cached in constructorRef, and left to
 * apply the null default.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PatchNftInputJsonAdapter(moshi: Moshi) : JsonAdapter<PatchNftInput>() {

    private val options: JsonReader.Options = JsonReader.Options.of("listed")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "listed")

    /**
     * Volatile so that a constructor cached by one thread is seen by others. If two threads race,
     * each looks it up and stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PatchNftInput>? = null

    override fun fromJson(reader: JsonReader): PatchNftInput {
        reader.beginObject()

        var listed: Boolean? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    listed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"listed": true} clears bit 0 (-1 and -2 gives -2) and takes this branch. {}
        // leaves -1 with bit 0 still set, so the default is used.
        return if (mask0 == -2) {
            PatchNftInput(
                listed
            )
        } else {
            // A property was absent: let the synthetic defaults constructor fill it in
            val localConstructor = constructorRef
                ?: PatchNftInput::class.java.getDeclaredConstructor(
				    Boolean::class.javaObjectType, 
                    Int::class.javaPrimitiveType, 
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                listed,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PatchNftInput?) {
        val nonNullValue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("listed")
        nullableBooleanAdapter.toJson(writer, nonNullValue.listed)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PatchNftInput)"
}
