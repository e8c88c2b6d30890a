/*
 * Converts ChatInput to and from a JSON object with six optional keys, each read and written
 * through a Moshi adapter obtained once in the constructor. While reading, fromJson fills local
 * variables and clears one bit of a mask for each key it meets. If all six keys appeared, it calls
 * the ChatInput constructor directly. Otherwise it passes the mask to a reflectively found
 * constructor, so absent properties take their Kotlin defaults. toJson writes all six keys in a
 * fixed order and rejects a null value.
 */
package com.welnenia.apiClient.models

import app.domain.ChannelType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatInputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatInput>() {
    /**
     * The index order here sets the selectName results matched in fromJson: type is 0 and
     * mute_mode is 5, and bit n of the mask belongs to index n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "add_peers", "block_peers", "custom_title",
        "fields", "mute_mode")

    private val nullableChatTypeAdapter: JsonAdapter<ChannelType?> = moshi.adapter(ChannelType::class.java,
        emptySet(), "type")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "add_peers")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "customTitle")

    /**
     * Caches the synthetic default-arguments constructor, found on first use. It is volatile so a
     * lookup by one thread is seen by others; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChatInput>? = null

    override fun fromJson(reader: JsonReader): ChatInput {
        var type: ChannelType? = null
        var addPeers: List<String>? = null
        var blockPeers: List<String>? = null
        var customTitle: String? = null
        var fields: List<String>? = null
        var muteMode: String? = null
        // Each cleared bit marks a property present in the JSON; set bits fall back to defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their values, so extra fields
            // do not make parsing fail.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableChatTypeAdapter.fromJson(reader)
                    // A key present with a JSON null still clears its bit, so the property becomes
                    // null rather than its default.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    addPeers = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    blockPeers = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    customTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    fields = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    muteMode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Example: if only type and fields arrive, mask is -1 with bits 0 and 4 cleared, which is
        // 0xffffffee. That differs from 0xffffffc0, so the reflective branch runs with bits 1, 2,
        // 3 and 5 still set.
        return if (mask == 0xffffffc0.toInt()) {
            ChatInput(
                type = type,
                add_peers = addPeers,
                blockPeers = blockPeers,
                customTitle = customTitle,
                fields = fields,
                muteMode = muteMode
            )
        } else {
            val localConstructor: Constructor<ChatInput> = this.constructorRef ?:
                    ChatInput::class.java.getDeclaredConstructor(
                 ChannelType::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, and the mask tells the
            // constructor which arguments to replace with defaults.
            localConstructor.newInstance(
                type,
                addPeers,
                blockPeers,
                customTitle,
                fields,
                muteMode,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChatInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        nullableChatTypeAdapter.toJson(writer, value_.type)

        writer.name("add_peers")
        nullableListOfStringAdapter.toJson(writer, value_.add_peers)

        writer.name("block_peers")
        nullableListOfStringAdapter.toJson(writer, value_.blockPeers)

        writer.name("custom_title")
        nullableStringAdapter.toJson(writer, value_.customTitle)

        writer.name("fields")
        nullableListOfStringAdapter.toJson(writer, value_.fields)

        writer.name("mute_mode")
        nullableStringAdapter.toJson(writer, value_.muteMode)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChatInput)"
}
