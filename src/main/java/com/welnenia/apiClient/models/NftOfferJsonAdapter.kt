/*
 * Converts NftOffer to and from JSON with Moshi, mapping six snake_case keys to the model's
 * properties. fromJson reads one object key by key and decodes each value with a delegate adapter
 * obtained from the Moshi instance. It then passes what it collected straight to the constructor,
 * and keys that never appear stay null because no defaults are tracked. toJson writes all six keys
 * back in the same order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A [JsonAdapter] for [NftOffer].
 *
 * This adapter turns a Json into [NftOffer] and vice versa.
 */
public class NftOfferJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NftOffer>() {
  /**
   * selectName returns the index into this list, and fromJson matches that index in its when
   * branches. "edition_count" maps to editionsCount and "discount_percentage" maps to
   * discountedPercentage.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("title", "pricing", "discounted_pricing", "discount_percentage",
          "edition_count", "nft")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Shared by pricing and discounted_pricing.
   */
  private val nullablePricingAdapter: JsonAdapter<Pricing?> = moshi.adapter(Pricing::class.java,
      emptySet(), "pricing")

  /**
   * Shared by discount_percentage and edition_count; the boxed Int type lets a JSON null decode to
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "discountedPercentage")

  private val nullableNftOfferedPublicAdapter: JsonAdapter<NftOfferedPublic?> =
      moshi.adapter(NftOfferedPublic::class.java, emptySet(), "nft")

  override fun fromJson(reader: JsonReader): NftOffer {
    var title: String? = null
    var pricing: Pricing? = null
    var discountedPricing: Pricing? = null
    var discountedPercentage: Int? = null
    var editionsCount: Int? = null
    var nft: NftOfferedPublic? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> pricing = nullablePricingAdapter.fromJson(reader)
        2 -> discountedPricing = nullablePricingAdapter.fromJson(reader)
        3 -> discountedPercentage = nullableIntAdapter.fromJson(reader)
        4 -> editionsCount = nullableIntAdapter.fromJson(reader)
        5 -> nft = nullableNftOfferedPublicAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values; if a known key repeats, the later
          // value wins.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NftOffer(
        title = title,
        pricing = pricing,
        discountedPricing = discountedPricing,
        discountedPercentage = discountedPercentage,
        editionsCount = editionsCount,
        nft = nft
    )
  }

  override fun toJson(writer: JsonWriter, value: NftOffer?) {
    if (value == null) {
      // A null object throws instead of producing JSON null; nullSafe() is needed for that.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("pricing")
    nullablePricingAdapter.toJson(writer, value.pricing)
    writer.name("discounted_pricing")
    nullablePricingAdapter.toJson(writer, value.discountedPricing)
    writer.name("discount_percentage")
    nullableIntAdapter.toJson(writer, value.discountedPercentage)
    writer.name("edition_count")
    nullableIntAdapter.toJson(writer, value.editionsCount)
    writer.name("nft")
    nullableNftOfferedPublicAdapter.toJson(writer, value.nft)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NftOffer").append(')') }
}
