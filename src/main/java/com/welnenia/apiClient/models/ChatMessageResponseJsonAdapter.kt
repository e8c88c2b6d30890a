/*
 * Moshi adapter that converts between a JSON object with the keys "message" and "profiles" and a
 * ChatMessageResponse. fromJson walks the object once, routes each recognised key through a
 * delegate adapter, skips the others, and records in a bit mask which defaulted constructor
 * parameters were seen. When profiles was present it calls the constructor directly. Otherwise it
 * calls the Kotlin default-argument constructor, which is found by reflection on the first call
 * and cached in constructorRef. toJson always writes both keys in a fixed order.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChatMessageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessageResponse>() {
    /**
     * The key order here fixes the indices that selectName returns: 0 is message and 1 is
     * profiles.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "profiles")
    private val nullableChatMessagePublicAdapter: JsonAdapter<ChatMessagePublic?> = moshi.adapter(ChatMessagePublic::class.java, emptySet(),
            "message")
    private val nullableListOfProfilePublicAdapter: JsonAdapter<List<ProfilePublic>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ProfilePublic::class.java), emptySet(),
            "profiles")
    override fun fromJson(reader: JsonReader): ChatMessageResponse {
        reader.beginObject()
        var message: ChatMessagePublic? = null
        var profiles: List<ProfilePublic>? = null
        // A cleared bit marks a parameter that was present in the JSON; set bits take their defaults.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unrecognised key selectName returns -1, and both the name and its
                    // value must be skipped so that the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = nullableChatMessagePublicAdapter.fromJson(reader)
                }
                1 -> {
                    profiles = nullableListOfProfilePublicAdapter.fromJson(reader)
                    // Clearing bit value 2 (parameter index 1) records that profiles was read,
                    // even when the JSON value was null, so an explicit null is kept instead of
                    // the default.
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bit value 2 cleared is -3, so this branch runs only when the profiles key
        // appeared; {"message":{...}} leaves mask at -1 and takes the reflective path.
        return if (mask == -3) {
            ChatMessageResponse(message = message, profiles = profiles)
        } else {
            // The default-argument constructor takes the regular parameters, then the mask, then a
            // marker that is passed as null; the first lookup is stored in the volatile
            // constructorRef and reused afterwards.
            val localConstructor: Constructor<ChatMessageResponse> = this.constructorRef ?: ChatMessageResponse::class.java.getDeclaredConstructor(ChatMessagePublic::class.java,
                            MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(message, profiles, mask, null)
        }
    }
    override fun toJson(writer: JsonWriter, value_: ChatMessageResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableChatMessagePublicAdapter.toJson(writer, value_.message)
        writer.name("profiles")
        nullableListOfProfilePublicAdapter.toJson(writer, value_.profiles)
        writer.endObject()
    }
    override fun toString(): String {
        return "GeneratedJsonAdapter(ChatMessageResponse)"
    }
    @Volatile
    private var constructorRef: Constructor<ChatMessageResponse>? = null
}
