/*
 * Converts ChatResponse to and from a JSON object with chat and profiles keys, passing each value
 * to Moshi adapters for ChatPublic and for lists of ProfilePublic. fromJson records in mask0 only
 * whether profiles appeared. Chat has no default, so it simply stays null when absent. The plain
 * constructor runs when profiles was present; otherwise a cached reflective defaults constructor
 * fills it in.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChatResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChatResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chat", "profiles")

  private val nullableChatPublicAdapter: JsonAdapter<ChatPublic?> =
      moshi.adapter(ChatPublic::class.java, emptySet(), "chat")

  private val nullableListOfProfilePublicAdapter: JsonAdapter<List<ProfilePublic>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProfilePublic::class.java),
      emptySet(), "profiles")

  @Volatile
  private var constructorRef: Constructor<ChatResponse>? = null

  override fun fromJson(reader: JsonReader): ChatResponse {
    var chat: ChatPublic? = null
    var profiles: List<ProfilePublic>? = null
    // Each cleared bit marks a parameter with a default value that was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // Chat sets no mask bit, so a missing chat key and an explicit null both reach the
        // constructor as null.
        0 -> chat = nullableChatPublicAdapter.fromJson(reader)
        1 -> {
          profiles = nullableListOfProfilePublicAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // (1 shl 1).inv() is -1 with only the profiles bit cleared. Example: {"chat": null} leaves
    // mask0 at -1, so the reflective path runs and profiles takes its default of null.
    if (mask0 == (1 shl 1).inv()) {
      return ChatResponse(
          chat = chat,
          profiles = profiles
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameters are chat, profiles, the int mask and Kotlin's DefaultConstructorMarker;
        // the lookup runs once and is stored in constructorRef.
        localConstructor = ChatResponse::class.java.getDeclaredConstructor(ChatPublic::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor.newInstance(
          chat,
          profiles,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChatResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are handed to the writer even when their values are null.
    writer.beginObject()
    writer.name("chat")
    nullableChatPublicAdapter.toJson(writer, value_.chat)
    writer.name("profiles")
    nullableListOfProfilePublicAdapter.toJson(writer, value_.profiles)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ChatResponse").append(')')
    }
}
