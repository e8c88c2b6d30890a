/*
 * Reads and writes BoardElement as a JSON object with Moshi, mapping element_type to elementType
 * and passing each value to an adapter taken from the Moshi instance. fromJson gathers values into
 * locals and keeps a bit mask of which optional keys appeared. It then builds the object with the
 * plain constructor, or through a cached reflective constructor that fills in defaults. toJson
 * writes the four properties in a fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BoardElementJsonAdapter(moshi: Moshi) : JsonAdapter<BoardElement>() {
    /**
     * Key order fixes what selectName returns: uuid 0, element_type 1, text 2, module 3;
     * reordering them means changing the when branches and mask bits to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
                "uuid",
                "element_type",
                "text",
                "module"
            )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val nullableElementTypeAdapter: JsonAdapter<BoardElement.ElementType?> = moshi.adapter(BoardElement.ElementType::class.java, emptySet(), "elementType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

    private val nullableModuleAdapter: JsonAdapter<Module?> = moshi.adapter(Module::class.java, emptySet(), "module")

    /**
     * Filled by the first fromJson call that needs defaults; volatile so other threads see the
     * stored value, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BoardElement>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BoardElement)"

    override fun fromJson(reader: JsonReader): BoardElement {
        var result: BoardElement
        reader.beginObject()
        // All bits set means every parameter keeps its default; bits 1, 2 and 3 (elementType,
        // text, module) are cleared when their key is read, and bit 0 for uuid is never touched.
        var mask0 = -1
        var uuid: String? = null
        var elementType: BoardElement.ElementType? = null
        var text: String? = null
        var module: Module? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their whole value, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for uuid throws at once, while a missing uuid is reported
                // only after the object ends.
                0 -> uuid = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "uuid",
                        "uuid",
                        reader
                    )

                1 -> {
                    elementType = this.nullableElementTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    text = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    module = this.nullableModuleAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -15 is -1 - 2 - 4 - 8, so this path runs only when all three optional keys were present,
        // even with null values.
        if (mask0 == -15) {
            result = BoardElement(
                uuid = uuid ?: throw Util.missingProperty(
                    "uuid",
                    "uuid",
                    reader
                ),
                elementType = elementType,
                text = text,
                module = module
            )
        } else {
            // The synthetic constructor takes the four properties plus the mask and a marker; each
            // set bit makes it use that parameter's default instead of the passed null.
            val localConstructor = constructorRef
                ?: BoardElement::class.java.getDeclaredConstructor(
                    String::class.java,
                    BoardElement.ElementType::class.java,
                    String::class.java,
                    Module::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            result = localConstructor.newInstance(
                uuid ?: throw Util.missingProperty(
                    "uuid",
                    "uuid",
                    reader
                ),
                elementType,
                text,
                module,
                mask0,
                null
            )
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: BoardElement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        this.stringAdapter.toJson(writer, value_.uuid)
        writer.name("element_type")
        this.nullableElementTypeAdapter.toJson(writer, value_.elementType)
        writer.name("text")
        this.nullableStringAdapter.toJson(writer, value_.text)
        writer.name("module")
        this.nullableModuleAdapter.toJson(writer, value_.module)
        writer.endObject()
    }
}
