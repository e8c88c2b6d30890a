/*
 * Converts Module to and from JSON with Moshi. fromJson gathers the four known keys into locals
 * and uses mask0 to track which of the two defaulted parameters, layoutOptions and dominantColor,
 * were present. When both were present it calls the ordinary constructor. Otherwise it calls the
 * constructor that takes a default mask, which is looked up by reflection once and cached in
 * constructorRef. toJson always writes all four keys.
 */
package com.welnenia.apiClient.models

import app.createModule.preview.ModuleType
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Module>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "layout_options", "assets", "dominant_color")

  private val moduleTypeAdapter: JsonAdapter<ModuleType> =
      moshi.adapter(ModuleType::class.java, emptySet(), "type")

  private val nullableLayoutOptionsAdapter: JsonAdapter<LayoutOptions?> =
      moshi.adapter(LayoutOptions::class.java, emptySet(), "layoutOptions")

  private val nullableListOfAssetAdapter: JsonAdapter<List<Asset>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Asset::class.java), emptySet(),
      "assets")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dominantColor")

  /**
   * This field is volatile so that a constructor looked up on one thread is visible to other
   * threads. Two threads may both look it up, and whichever result is stored is kept.
   */
  @Volatile
  private var constructorRef: Constructor<Module>? = null

  override fun fromJson(reader: JsonReader): Module {
    var type: ModuleType? = null
    var layoutOptions: LayoutOptions? = null
    var assets: List<Asset>? = null
    var dominantColor: String? = null
    // All bits start set, meaning "use the default". A key that is present clears its parameter's
    // bit: bit 1 for layoutOptions and bit 3 for dominantColor.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // type has no default, so an explicit null fails here and a missing key fails when the
            // Module is constructed.
            type = moduleTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                reader)
        }
        1 -> {
          layoutOptions = nullableLayoutOptionsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // assets has no default value, so it has no mask bit; a missing key passes null.
        2 -> assets = nullableListOfAssetAdapter.fromJson(reader)
        3 -> {
          dominantColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when both layout_options and dominant_color are present, -1 & 0xfffffffd &
    // 0xfffffff7 = 0xfffffff5, so this direct path runs. With only layout_options present, the
    // mask stays 0xfffffffd, and the reflective path lets dominantColor take its default.
    return if (mask0 == 0xfffffff5.toInt()) {
      Module(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          layoutOptions = layoutOptions,
          assets = assets,
          dominantColor = dominantColor
      )
    } else {
      // These parameter types must match Module's constructor followed by the trailing Int mask
      // and marker. If Module's properties change without this list, getDeclaredConstructor throws
      // NoSuchMethodException.
      val localConstructor = this.constructorRef ?: Module::class.java.getDeclaredConstructor(
        ModuleType::class.java, LayoutOptions::class.java, List::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The mask tells the constructor which parameters to replace with their defaults, and the
      // final null fills the marker parameter.
      localConstructor.newInstance(
        type ?: throw Util.missingProperty("type", "type", reader),
        layoutOptions,
        assets,
        dominantColor,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Module?) {
    // A null value is refused; wrap the adapter with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    moduleTypeAdapter.toJson(writer, value_.type)
    writer.name("layout_options")
    nullableLayoutOptionsAdapter.toJson(writer, value_.layoutOptions)
    writer.name("assets")
    nullableListOfAssetAdapter.toJson(writer, value_.assets)
    writer.name("dominant_color")
    nullableStringAdapter.toJson(writer, value_.dominantColor)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Module)"
}
