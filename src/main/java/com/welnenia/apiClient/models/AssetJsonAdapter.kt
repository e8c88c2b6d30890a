/*
 * Reads and writes Asset as a JSON object, mapping snake_case keys such as upload_to and
 * video_cover_frame to their properties and handing each value to a per-type adapter obtained from
 * Moshi. uuid is required and non-null. The other eight keys are optional and tracked in a bit
 * mask as they are read, and unknown keys are skipped. After the object closes, the mask picks
 * either the plain constructor or a cached reflective default-argument constructor that fills
 * omitted properties with their declared defaults. toJson writes all nine keys in a fixed order.
 */
package com.welnenia.apiClient.models

import app.domain.MediaType
import app.domain.RequestStatus

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AssetJsonAdapter(moshi: Moshi) : JsonAdapter<Asset>() {
  /**
   * Position n in this list is what selectName returns. For positions 1 to 8 it is also the mask
   * bit, 1 shl n, that the key clears; uuid at position 0 clears none.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "kind", "state", "upload_to",
      "formats", "crop", "video_trim", "video_cover_frame", "dominant_color")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val nullableAssetKindAdapter: JsonAdapter<MediaType?> = moshi.adapter(MediaType::class.java,
      emptySet(), "kind")

  private val nullableAssetStateAdapter: JsonAdapter<RequestStatus?> = moshi.adapter(RequestStatus::class.java,
      emptySet(), "state")

  private val nullableEndpointAdapter: JsonAdapter<Endpoint?> = moshi.adapter(Endpoint::class.java,
      emptySet(), "uploadEndpoint")

  private val nullableAssetFormatSetAdapter: JsonAdapter<AssetFormatSet?> =
      moshi.adapter(AssetFormatSet::class.java, emptySet(), "formats")

  private val nullableCropAdapter: JsonAdapter<Crop?> = moshi.adapter(Crop::class.java,
      emptySet(), "crop")

  private val nullableVideoTrimAdapter: JsonAdapter<VideoTrim?> = moshi.adapter(VideoTrim::class.java,
      emptySet(), "videoTrim")

  /**
   * The type is built as List<Int> with boxed Integer elements, because a list cannot hold
   * primitive ints.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "videoCoverFrame")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dominantColor")

  /**
   * Holds the defaults constructor once it has been found, so later partial objects skip the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Asset>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Asset)"

  override fun fromJson(reader: JsonReader): Asset {
    reader.beginObject()

    var uuid: String? = null
    var kind: MediaType? = null
    var state: RequestStatus? = null
    var uploadEndpoint: Endpoint? = null
    var formats: AssetFormatSet? = null
    var crop: Crop? = null
    var videoTrim: VideoTrim? = null
    var videoCoverFrame: List<Int>? = null
    var dominantColor: String? = null
    // A cleared bit marks a property present in the JSON; set bits get their defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // uuid never clears bit 0 because it has no default. A null result fails at once with an
        // error naming the property; an absent key is caught only when the object is built.
        0 -> {
          uuid = stringAdapter.fromJson(reader)
          if (uuid == null) {
            throw Util.unexpectedNull("uuid", "uuid", reader)
          }
        }
        1 -> {
          // An explicit null for an optional key is kept and clears the bit, so it overrides any
          // default.
          kind = nullableAssetKindAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          state = nullableAssetStateAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          uploadEndpoint = nullableEndpointAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          formats = nullableAssetFormatSetAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          crop = nullableCropAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          videoTrim = nullableVideoTrimAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          videoCoverFrame = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          dominantColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
      }
    }
    reader.endObject()
    // 0x1fe covers bits 1 to 8, and bit 0 always stays set. With all nine keys present, mask0
    // equals 0x1fe.inv() and the plain constructor runs. If only uuid and kind arrive, bits 2 to 8
    // stay set and the defaults constructor fills state through dominantColor.
    return if (mask0 == 0x1fe.inv()) {
      // A missing uuid still throws here even when all eight optional keys were present.
      Asset(
          uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          kind = kind,
          state = state,
          uploadEndpoint = uploadEndpoint,
          formats = formats,
          crop = crop,
          videoTrim = videoTrim,
          videoCoverFrame = videoCoverFrame,
          dominantColor = dominantColor
      )
    } else {
      // The parameter types must match Asset's declared order exactly. List::class.java is the
      // erased form of List<Int>, and the Int mask and the constructor marker follow it.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Asset> =
          this.constructorRef ?: Asset::class.java.getDeclaredConstructor(
          
              String::class.java, MediaType::class.java, RequestStatus::class.java,
              Endpoint::class.java, AssetFormatSet::class.java, Crop::class.java,
              VideoTrim::class.java, List::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).apply { this@AssetJsonAdapter.constructorRef = this }
      // uuid is checked again here because the mask cannot show whether it was present; the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
          uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          kind,
          state,
          uploadEndpoint,
          formats,
          crop,
          videoTrim,
          videoCoverFrame,
          dominantColor,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Asset?) {
    // Null input throws IllegalArgumentException; nullSafe() is needed to write nullable values.
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("kind")
    nullableAssetKindAdapter.toJson(writer, value.kind)
    writer.name("state")
    nullableAssetStateAdapter.toJson(writer, value.state)
    writer.name("upload_to")
    nullableEndpointAdapter.toJson(writer, value.uploadEndpoint)
    writer.name("formats")
    nullableAssetFormatSetAdapter.toJson(writer, value.formats)
    writer.name("crop")
    nullableCropAdapter.toJson(writer, value.crop)
    writer.name("video_trim")
    nullableVideoTrimAdapter.toJson(writer, value.videoTrim)
    writer.name("video_cover_frame")
    nullableListOfIntAdapter.toJson(writer, value.videoCoverFrame)
    writer.name("dominant_color")
    nullableStringAdapter.toJson(writer, value.dominantColor)
    writer.endObject()
  }
}
