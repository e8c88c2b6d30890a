/*
 * Turns EarlyAccessPublic into a JSON object and back through Moshi, using the keys profile_uuid,
 * post_uuid and discount_percentage. Both string properties share one nullable string delegate,
 * and the percentage uses a boxed Float delegate, so every value may be JSON null. fromJson skips
 * unknown keys and notes in a bit mask which known keys arrived. It then builds the object either
 * directly or through the defaults constructor, which it finds by reflection once and keeps in
 * constructorRef. toJson needs a non-null value and writes all three names.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor
import java.util.Objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class EarlyAccessPublicJsonAdapter(moshi: Moshi) : JsonAdapter<EarlyAccessPublic>() {
  private val options: JsonReader.Options
  private val nullableStringAdapter: JsonAdapter<String?>
  private val nullableFloatAdapter: JsonAdapter<Float?>
  @Volatile
  private var constructorRef: Constructor<EarlyAccessPublic>? = null

  init {
    this.options = JsonReader.Options.of("profile_uuid", "post_uuid", "discount_percentage")
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "profileUUID")
    // Float::class.javaObjectType asks for the boxed java.lang.Float adapter, which accepts null,
    // rather than the primitive one.
    this.nullableFloatAdapter = moshi.adapter(Float::class.javaObjectType, emptySet(), "discountPercentage")
  }

  public override fun toString(): String = "GeneratedJsonAdapter(EarlyAccessPublic)"

  public override fun fromJson(reader: JsonReader): EarlyAccessPublic {
    // Each bit that is cleared marks a defaulted parameter that was present in the JSON.
    var mask: Int = -1
    var profileUUID: String? = null
    var postUUID: String? = null
    var discountPercentage: Float? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown names are dropped together with their whole value, nested or not, so extra
          // fields do not fail parsing.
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
    // Each present key clears one low bit (-2, -3, -5), and -8 means all three arrived. Any other
    // value, such as -3 when only post_uuid was sent, leaves set the bits of the parameters that
    // the defaults constructor must fill.
    if (mask == -8) {
      return EarlyAccessPublic(profileUUID, postUUID, discountPercentage)
    }

    // Missing values are filled in by the synthetic constructor that applies the defaults.
    val localConstructor: Constructor<EarlyAccessPublic> = this.constructorRef
      ?: EarlyAccessPublic::class.java.getDeclaredConstructor(String::class.java, String::class.java, Float::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

    return localConstructor.newInstance(profileUUID, postUUID, discountPercentage, mask, /* DefaultConstructorMarker */ null)
  }

  public override fun toJson(writer: JsonWriter, value_: EarlyAccessPublic?) {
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
