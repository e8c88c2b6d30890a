/*
 * Reads and writes the JSON object for ChatMessageListResponse, whose only key "messages" holds a
 * possibly null list of ChatMessagePublic that the Moshi list adapter decodes item by item.
 * fromJson records in a bitmask whether the key was seen, then calls the plain constructor if it
 * was and a cached reflective defaults constructor if it was not.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ChatMessageListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessageListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("messages")

    private val nullableListOfChatMessagePublicAdapter: JsonAdapter<List<ChatMessagePublic>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ChatMessagePublic::class.java),
            emptySet(), "messages")

    @Volatile
    private var constructorRef: Constructor<ChatMessageListResponse>? = null

    override fun fromJson(reader: JsonReader): ChatMessageListResponse {
        var messages: List<ChatMessagePublic>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    messages = nullableListOfChatMessagePublicAdapter.fromJson(reader)
                    // Clears bit 0 even when the value is JSON null, so an explicit null is kept
                    // as null instead of being replaced by the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only 0xfffffffe, the mask after the key was read, takes the direct path; an empty object
        // {} leaves the mask at -1 and goes through reflection.
        return if (mask0 == 0xfffffffe.toInt()) {
            ChatMessageListResponse(messages)
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<ChatMessageListResponse> = this.constructorRef
                ?: ChatMessageListResponse::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            val result = localConstructor.newInstance(
                messages,
                mask0,
                null)
            result
        }
    }

    override fun toJson(writer: JsonWriter, value: ChatMessageListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messages")
        // The messages name is always written; whether a null list appears depends on the writer's
        // serializeNulls setting.
        nullableListOfChatMessagePublicAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("ChatMessageListResponse").append(')')
        }
}
