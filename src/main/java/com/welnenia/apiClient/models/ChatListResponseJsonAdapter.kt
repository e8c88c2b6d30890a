/*
 * Converts ChatListResponse to and from JSON, treating chats as required and profiles as optional.
 * fromJson throws when chats is null or missing. Its mask tracks only profiles, so it calls the
 * plain constructor when profiles appeared and the reflective default-arguments constructor
 * otherwise. toJson writes both keys and rejects a null value.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("chats", "profiles")

    private val listOfChatPublicAdapter: JsonAdapter<List<ChatPublic>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChatPublic::class.java), emptySet(), "chats")

    private val nullableListOfProfilePublicAdapter: JsonAdapter<List<ProfilePublic>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProfilePublic::class.java), emptySet(), "profiles")

    @Volatile
    private var constructorRef: Constructor<ChatListResponse>? = null

    override fun fromJson(reader: JsonReader): ChatListResponse {
        var chats: List<ChatPublic>? = null
        var profiles: List<ProfilePublic>? = null
        // Each cleared bit marks a property present in the JSON; set bits fall back to defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Chats never touches the mask because it has no default. A JSON null here throws
                // at once instead of waiting for the end of the object.
                0 -> chats = listOfChatPublicAdapter.fromJson(reader)
                    ?:
                        throw Util.unexpectedNull("chats", "chats", reader)
                1 -> {
                    profiles = nullableListOfProfilePublicAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Only bit 1 belongs to profiles, so 0xfffffffd means that key was seen. For input
        // {"chats":[]} the mask stays -1, and the else branch lets profiles take its default.
        return if (mask == 0xfffffffd.toInt()) {
            ChatListResponse(
                chats = chats ?: throw Util.missingProperty("chats", "chats", reader),
                profiles = profiles
            )
        } else {
            // The constructor is found once and cached in the volatile field. Its parameters are
            // the two lists, the mask, and the DefaultConstructorMarker slot that is filled with
            // null below.
            val localConstructor: Constructor<ChatListResponse> = this.constructorRef ?:
                    ChatListResponse::class.java.getDeclaredConstructor(
                 List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                chats ?: throw Util.missingProperty("chats", "chats", reader),
                profiles,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChatListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("chats")
        listOfChatPublicAdapter.toJson(writer, value_.chats)

        writer.name("profiles")
        nullableListOfProfilePublicAdapter.toJson(writer, value_.profiles)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChatListResponse)"
}
