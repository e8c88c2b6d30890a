/*
 * Moshi adapter that maps the JSON keys profile_uuid, blocked and state to a ChatPeerPublic and
 * back. fromJson reads each known key through a delegate adapter, skips unknown keys, and records
 * in a bit mask which optional parameters were present. profile_uuid is required: a JSON null
 * fails while reading, and an absent key fails at construction. When both optional keys were seen
 * the constructor is called directly; otherwise the default-argument constructor, cached in
 * constructorRef, fills in the missing ones.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatPeerPublicJsonAdapter(moshi: Moshi) : JsonAdapter<ChatPeerPublic>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profile_uuid", "blocked", "state")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "profileUUID")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "blocked")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "state")
    override fun fromJson(reader: JsonReader): ChatPeerPublic {
        reader.beginObject()
        var profileUUID: String? = null
        var blocked: Boolean? = null
        var state: String? = null
        // A cleared bit marks a parameter that was present in the JSON; set bits take their defaults.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for profile_uuid throws here with both the property name and the
                    // JSON name; an absent key is reported later by missingProperty.
                    profileUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileUUID", "profile_uuid",
                        reader)
                }
                1 -> {
                    blocked = nullableBooleanAdapter.fromJson(reader)
                    // Bit value 2 stands for parameter index 1 (blocked) and bit value 4 for index
                    // 2 (state); profileUUID has no default and so has no bit.
                    mask = mask and 2.inv()
                }
                2 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 2 and 4 from -1 gives -7. For example, {"profile_uuid":"a","state":"x"}
        // leaves mask at -5, so the reflective path runs and blocked takes its default.
        return if (mask == -7) {
            ChatPeerPublic(profileUUID = profileUUID ?: throw Util.missingProperty("profileUUID",
                    "profile_uuid", reader), blocked = blocked, state = state)
        } else {
            val localConstructor: Constructor<ChatPeerPublic> = this.constructorRef ?: ChatPeerPublic::class.java.getDeclaredConstructor(String::class.java,
                            Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the default-argument constructor which of blocked and state to
            // replace with their defaults.
            localConstructor.newInstance(profileUUID ?: throw Util.missingProperty("profileUUID",
                    "profile_uuid", reader), blocked, state, mask, null)
        }
    }
    override fun toJson(writer: JsonWriter, value_: ChatPeerPublic?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile_uuid")
        stringAdapter.toJson(writer, value_.profileUUID)
        // A null blocked or state is handed to the nullable adapters, which write a JSON null
        // value.
        writer.name("blocked")
        nullableBooleanAdapter.toJson(writer, value_.blocked)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.endObject()
    }
    override fun toString(): String {
        return "GeneratedJsonAdapter(ChatPeerPublic)"
    }
    @Volatile
    private var constructorRef: Constructor<ChatPeerPublic>? = null
}
