/*
 * Reads and writes Mention as a JSON object with the keys text and profile_uuid. fromJson loops
 * over the object's names, keeps the two known ones and skips any others, then requires both
 * before constructing the Mention. toJson always writes both keys.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MentionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Mention>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "profile_uuid")

  /**
   * One non-null String adapter serves both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun fromJson(reader: JsonReader): Mention {
    var text: String? = null
    var profileUuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        // Each required field can fail in two ways: an explicit null throws here, while a key that
        // never appears throws missingProperty after the loop. If a key is repeated, the last
        // value wins.
        1 -> profileUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileUuid",
            "profile_uuid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"text":"hi"} passes the loop but fails here because profileUuid stayed null.
    return Mention(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        profileUuid = profileUuid ?: throw Util.missingProperty("profileUuid", "profile_uuid",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Mention?) {
    // A null value is refused; wrap the adapter with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("profile_uuid")
    stringAdapter.toJson(writer, value_.profileUuid)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Mention)"
}
