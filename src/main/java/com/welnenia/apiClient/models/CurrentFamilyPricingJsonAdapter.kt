/*
 * Maps CurrentFamilyPricing to and from a JSON object with keys pricing and discounted_pricing,
 * both handled by one nullable Pricing adapter. Unlike the required-field adapters, fromJson never
 * checks for presence. An absent key and an explicit null both leave the field null, so {} yields
 * CurrentFamilyPricing(null, null).
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CurrentFamilyPricingJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentFamilyPricing>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pricing", "discounted_pricing")
    private val nullablePricingAdapter: JsonAdapter<Pricing?> = moshi.adapter(Pricing::class.java, emptySet(), "pricing")

    override fun fromJson(reader: JsonReader): CurrentFamilyPricing {
        reader.beginObject()
        var pricing: Pricing? = null
        var discountedPricing: Pricing? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> pricing = nullablePricingAdapter.fromJson(reader)
                1 -> discountedPricing = nullablePricingAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CurrentFamilyPricing(pricing, discountedPricing)
    }

    override fun toJson(writer: JsonWriter, value: CurrentFamilyPricing?) {
        // Only the container object must be non-null; its two fields may be null and are passed to
        // the Pricing adapter as they are.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pricing")
        nullablePricingAdapter.toJson(writer, value.pricing)
        writer.name("discounted_pricing")
        nullablePricingAdapter.toJson(writer, value.discountedPricing)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CurrentFamilyPricing)"
}
