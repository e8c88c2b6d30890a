/*
 * Reads and writes EarlyAccessInput as a JSON object with the keys profile_uuid, post_uuid and
 * discount_percentage through Moshi. The init block builds the key table and the delegate adapters
 * once. fromJson then walks the object, hands each known value to its delegate and clears a bit in
 * a mask for each key it sees. When the object ends, the mask decides between the plain
 * constructor and a reflective defaults constructor, which is cached in constructorRef after first
 * use. toJson emits the same three names in a fixed order.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor
import java.util.Objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class EarlyAccessInputJsonAdapter(moshi: Moshi) : JsonAdapter<EarlyAccessInput>() {
  private val options: JsonReader.Options
  private val nullableStringAdapter: JsonAdapter<String?>
  private val nullableFloatAdapter: JsonAdapter<Float?>
  /**
   * Written and read without a lock; two threads racing on the first lookup each find the same
   * constructor, so the only cost is a repeated lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EarlyAccessInput>? = null

  init {
    // The position of each name is the index that selectName returns, so this order must match the
    // when branches in fromJson.
    this.options = JsonReader.Options.of("profile_uuid", "post_uuid", "discount_percentage")
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "profileUUID")
    this.nullableFloatAdapter = moshi.adapter(Float::class.javaObjectType, emptySet(), "discountPercentage")
  }

  public override fun toString(): String = "GeneratedJsonAdapter(EarlyAccessInput)"

  public override fun fromJson(reader: JsonReader): EarlyAccessInput {
    // Each bit that is cleared marks a defaulted parameter that was present in the JSON.
    var mask: Int = -1
    var profileUUID: String? = null
    var postUUID: String? = null
    var discountPercentage: Float? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          profileUUID = this.nullableStringAdapter.fromJson(reader)
          mask = mask and -2
        }
        1 -> {
          postUUID = this.nullableStringAdapter.fromJson(reader)
          mask = mask and -3
        }
        2 -> {
          discountPercentage = this.nullableFloatAdapter.fromJson(reader)
          mask = mask and -5
        }
      }
    }

    reader.endObject()
    // -8 has bits 0 to 2 cleared, which happens only when all three keys appeared. If, for
    // example, only profile_uuid came, mask stays -2 and the defaults path runs.
    if (mask == -8) {
      return EarlyAccessInput(profileUUID, postUUID, discountPercentage)
    }

    // Missing values are filled in by the synthetic constructor that applies the defaults.
    val localConstructor: Constructor<EarlyAccessInput> = this.constructorRef
      ?: EarlyAccessInput::class.java.getDeclaredConstructor(String::class.java, String::class.java, Float::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

    return localConstructor.newInstance(profileUUID, postUUID, discountPercentage, mask, /* DefaultConstructorMarker */ null)
  }

  public override fun toJson(writer: JsonWriter, value_: EarlyAccessInput?) {
    val value = Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
    writer.beginObject()
    writer.name("profile_uuid")
    this.nullableStringAdapter.toJson(writer, value.profileUUID)
    writer.name("post_uuid")
    this.nullableStringAdapter.toJson(writer, value.postUUID)
    writer.name("discount_percentage")
    this.nullableFloatAdapter.toJson(writer, value.discountPercentage)
    writer.endObject()
  }
}
