/*
 * Converts AssetMini to and from a JSON object with keys thumb, full, color, w and h. No property
 * has a default, so fromJson keeps no mask. It collects values into locals, skips unknown keys and
 * calls the constructor once at the end, failing if w or h is absent. toJson writes all five keys
 * in declaration order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AssetMiniJsonAdapter(moshi: Moshi) : JsonAdapter<AssetMini>() {
  private val options: JsonReader.Options = JsonReader.Options.of("thumb", "full", "color", "w",
      "h")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "thumbUrl")

  /**
   * Values read through this adapter arrive boxed, so the w and h locals can start as null to show
   * that a key was absent.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "w")

  override fun toString(): String = "GeneratedJsonAdapter(AssetMini)"

  override fun fromJson(reader: JsonReader): AssetMini {
    reader.beginObject()

    var thumbUrl: String? = null
    var fullUrl: String? = null
    var color: String? = null
    var w: Int? = null
    var h: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> thumbUrl = nullableStringAdapter.fromJson(reader)
        1 -> fullUrl = nullableStringAdapter.fromJson(reader)
        2 -> color = nullableStringAdapter.fromJson(reader)
        // w and h may not be null. An absent key is caught after the loop: for example,
        // {"thumb":"a","w":10} fails with a missing-property error for h.
        3 -> {
          w = intAdapter.fromJson(reader)
          if (w == null) {
            throw Util.unexpectedNull("w", "w", reader)
          }
        }
        4 -> {
          h = intAdapter.fromJson(reader)
          if (h == null) {
            throw Util.unexpectedNull("h", "h", reader)
          }
        }
      }
    }
    reader.endObject()
    // The three strings pass through even when absent; they stay null.
    return AssetMini(
        thumbUrl = thumbUrl,
        fullUrl = fullUrl,
        color = color,
        w = w ?: throw Util.missingProperty("w", "w", reader),
        h = h ?: throw Util.missingProperty("h", "h", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AssetMini?) {
    // Null input throws IllegalArgumentException.
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("thumb")
    nullableStringAdapter.toJson(writer, value.thumbUrl)
    writer.name("full")
    nullableStringAdapter.toJson(writer, value.fullUrl)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value.color)
    writer.name("w")
    intAdapter.toJson(writer, value.w)
    writer.name("h")
    intAdapter.toJson(writer, value.h)
    writer.endObject()
  }
}
