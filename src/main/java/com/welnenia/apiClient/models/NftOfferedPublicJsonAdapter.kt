/*
 * Converts NftOfferedPublic to and from a two-key JSON object with Moshi. fromJson accepts the
 * keys in any order, decoding "uuid" as a nullable string and "edition" as a nullable Int. It
 * skips unknown keys and leaves missing ones null before calling the constructor. toJson writes
 * both keys back.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A [JsonAdapter] for [NftOfferedPublic].
 *
 * This adapter turns a Json into [NftOfferedPublic] and vice versa.
 */
public class NftOfferedPublicJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NftOfferedPublic>() {
  /**
   * Index 0 is uuid and index 1 is edition, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid",
      "edition")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "edition")

  override fun fromJson(reader: JsonReader): NftOfferedPublic {
    var uuid: String? = null
    var edition: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uuid = nullableStringAdapter.fromJson(reader)
        1 -> edition = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NftOfferedPublic(
        uuid = uuid,
        edition = edition
    )
  }

  override fun toJson(writer: JsonWriter, value: NftOfferedPublic?) {
    if (value == null) {
      // A null object throws rather than being written as JSON null; wrap the adapter with
      // nullSafe() to allow it.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value.uuid)
    writer.name("edition")
    nullableIntAdapter.toJson(writer, value.edition)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NftOfferedPublic").append(')') }
}
