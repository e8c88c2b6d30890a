/*
 * Converts ChatMessageInput to and from JSON with a required type and optional text. fromJson
 * throws if type is null or absent and clears mask bit 1 only when text appears. It then picks the
 * direct constructor if text was present, or the reflective default-arguments constructor if it
 * was not. toJson writes both keys and rejects a null value.
 */
package com.welnenia.apiClient.models

import app.domain.FontType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatMessageInputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatMessageInput>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "text")

    private val chatMessageTypeAdapter: JsonAdapter<FontType> = moshi.adapter(FontType::class.java,
        emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

    @Volatile
    private var constructorRef: Constructor<ChatMessageInput>? = null

    override fun fromJson(reader: JsonReader): ChatMessageInput {
        var type: FontType? = null
        var text: String? = null
        // Each cleared bit marks a property present in the JSON; set bits fall back to defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Type has no default and no mask bit. A JSON null throws immediately, while a
                // missing key is caught after the loop.
                0 -> type = chatMessageTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: JSON with only type leaves the mask at -1, so the reflective branch runs with
        // bit 1 set and text takes its default. Adding "text": null clears the bit, and text is
        // set to null directly.
        return if (mask == 0xfffffffd.toInt()) {
            ChatMessageInput(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                text = text
            )
        } else {
            // The constructor is looked up once and cached; a concurrent first call may repeat the
            // lookup.
            val localConstructor: Constructor<ChatMessageInput> = this.constructorRef ?:
                    ChatMessageInput::class.java.getDeclaredConstructor(
                 FontType::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The null argument fills the DefaultConstructorMarker parameter, and the mask decides
            // which arguments are replaced by defaults.
            localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                text,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChatMessageInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        chatMessageTypeAdapter.toJson(writer, value_.type)

        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChatMessageInput)"
}
