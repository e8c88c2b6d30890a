/*
 * Converts FetchChatResponseData to and from a one-key JSON object, reading chat_peers_cursor into
 * a local and skipping any other key.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FetchChatResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchChatResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "chat_peers_cursor"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "chatPeersCursor")

    override fun fromJson(reader: JsonReader): FetchChatResponseData {
        // Stays null when the key is absent or its value is JSON null; if the key repeats, the
        // last value wins.
        var chatPeersCursor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> chatPeersCursor = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FetchChatResponseData(
            chatPeersCursor = chatPeersCursor,
        )
    }

    override fun toJson(writer: JsonWriter, value: FetchChatResponseData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null object throws above instead of being written as null. The cursor itself may be
        // null, and then whether the key is written depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("chat_peers_cursor")
        nullableStringAdapter.toJson(writer, value.chatPeersCursor)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FetchChatResponseData)"
    }
}
