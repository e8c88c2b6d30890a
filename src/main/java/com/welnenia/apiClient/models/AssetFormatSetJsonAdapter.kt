/*
 * Reads and writes AssetFormatSet as a JSON object with nine optional AssetFile entries, and one
 * shared nullable AssetFile adapter handles all of them. fromJson walks the object key by key,
 * stores each recognised value in a local and clears that key's bit in a mask, skipping unknown
 * keys. If every key was seen it calls the constructor directly; otherwise it passes the locals
 * and the mask to a cached reflective default-argument constructor, so omitted entries take their
 * declared defaults. toJson writes all nine keys in a fixed order.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AssetFormatSetJsonAdapter(moshi: Moshi) : JsonAdapter<AssetFormatSet>() {
  /**
   * The position of each name here is the index selectName returns and also picks the mask bit
   * that key clears: index n clears bit 1 shl n, so panorama at index 8 clears 0x100.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("video", "video375_2x", "uncropped", "cover375", "original",
      "full1080", "thumb360", "thumb264", "panorama")

  /**
   * One adapter serves all nine slots because they share a type; the name argument is used in
   * error messages.
   */
  private val nullableAssetFileAdapter: JsonAdapter<AssetFile?> = moshi.adapter(AssetFile::class.java,
      emptySet(), "video")

  /**
   * Caches the defaults constructor after the first partial object. Volatile makes the cached
   * reference visible across threads, and two threads racing on the first lookup each just perform
   * it.
   */
  @Volatile
  private var constructorRef: Constructor<AssetFormatSet>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AssetFormatSet)"

  override fun fromJson(reader: JsonReader): AssetFormatSet {
    reader.beginObject()

    var video: AssetFile? = null
    var video375_2x: AssetFile? = null
    var uncropped: AssetFile? = null
    var cover375: AssetFile? = null
    var original: AssetFile? = null
    var full1080: AssetFile? = null
    var thumb360: AssetFile? = null
    var thumb264: AssetFile? = null
    var panorama: AssetFile? = null
    // A cleared bit marks a property present in the JSON; set bits get their defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit JSON null is stored as null and
      // still clears the bit, so it replaces the default instead of falling back to it.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          video = nullableAssetFileAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          video375_2x = nullableAssetFileAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          uncropped = nullableAssetFileAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          cover375 = nullableAssetFileAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          original = nullableAssetFileAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          full1080 = nullableAssetFileAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          thumb360 = nullableAssetFileAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          thumb264 = nullableAssetFileAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          panorama = nullableAssetFileAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
      }
    }
    reader.endObject()
    // 0x1ff covers bits 0 to 8, one per key. With all nine keys seen, mask0 equals 0x1ff.inv() and
    // the plain constructor runs; leaving out thumb264 keeps 0x80 set and routes to the defaults
    // constructor.
    return if (mask0 == 0x1ff.inv()) {
      AssetFormatSet(
          video = video,
          video3752x = video375_2x,
          uncropped = uncropped,
          cover375 = cover375,
          original = original,
          full1080 = full1080,
          thumb360 = thumb360,
          thumb264 = thumb264,
          panorama = panorama
      )
    } else {
      // The signature is the nine AssetFile parameters, then the Int mask and the marker type that
      // Kotlin's default-argument constructor takes. Set mask bits tell it which parameters to
      // replace with defaults, and the trailing null fills the marker slot.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AssetFormatSet> =
          this.constructorRef ?: AssetFormatSet::class.java.getDeclaredConstructor(
          
              AssetFile::class.java, AssetFile::class.java, AssetFile::class.java,
              AssetFile::class.java, AssetFile::class.java, AssetFile::class.java,
              AssetFile::class.java, AssetFile::class.java, AssetFile::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).apply { this@AssetFormatSetJsonAdapter.constructorRef = this }
      localConstructor.newInstance(
          video,
          video375_2x,
          uncropped,
          cover375,
          original,
          full1080,
          thumb360,
          thumb264,
          panorama,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AssetFormatSet?) {
    // A null value throws IllegalArgumentException; nullable values need this adapter wrapped with
    // nullSafe().
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("video")
    nullableAssetFileAdapter.toJson(writer, value.video)

    writer.name("video375_2x")
    nullableAssetFileAdapter.toJson(writer, value.video3752x)

    writer.name("uncropped")
    nullableAssetFileAdapter.toJson(writer, value.uncropped)

    writer.name("cover375")
    nullableAssetFileAdapter.toJson(writer, value.cover375)

    writer.name("original")
    nullableAssetFileAdapter.toJson(writer, value.original)

    writer.name("full1080")
    nullableAssetFileAdapter.toJson(writer, value.full1080)

    writer.name("thumb360")
    nullableAssetFileAdapter.toJson(writer, value.thumb360)

    writer.name("thumb264")
    nullableAssetFileAdapter.toJson(writer, value.thumb264)

    writer.name("panorama")
    nullableAssetFileAdapter.toJson(writer, value.panorama)

    writer.endObject()
  }
}
