/*
 * Converts AssetType to and from a JSON object with one optional media_type key. fromJson clears
 * mask bit 0 when the key appears and then calls the plain constructor. When the key is absent, it
 * calls a cached reflective default-argument constructor instead, so mimeType takes its declared
 * default of null.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AssetTypeJsonAdapter(moshi: Moshi) : JsonAdapter<AssetType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("media_type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mimeType")

  @Volatile
  private var constructorRef: Constructor<AssetType>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AssetType)"

  override fun fromJson(reader: JsonReader): AssetType {
    reader.beginObject()

    var mimeType: String? = null
    // A cleared bit marks a property present in the JSON; set bits get their defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          mimeType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
      }
    }
    reader.endObject()
    // If the key is present, even as null, mask0 is 0x1.inv() and the value is passed directly. If
    // the key is absent, mask0 stays -1 and the defaults constructor supplies mimeType.
    return if (mask0 == 0x1.inv()) {
      AssetType(
          mimeType = mimeType
      )
    } else {
      // The lookup happens once and is cached in constructorRef for later objects without
      // media_type.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AssetType> =
          this.constructorRef ?: AssetType::class.java.getDeclaredConstructor(
          
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).apply { this@AssetTypeJsonAdapter.constructorRef = this }
      // The trailing null fills the marker parameter.
      localConstructor.newInstance(
          mimeType,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AssetType?) {
    // Null input throws IllegalArgumentException.
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("media_type")
    nullableStringAdapter.toJson(writer, value.mimeType)
    writer.endObject()
  }
}
