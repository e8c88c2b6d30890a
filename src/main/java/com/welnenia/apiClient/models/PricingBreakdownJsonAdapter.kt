/*
 * Reads and writes PricingBreakdown as a JSON object with five snake_case keys. The nested price
 * goes to the PublicPrice adapter, and all four amounts share one primitive Long adapter. fromJson
 * collects each field into a nullable local while walking the object, then builds the data class
 * only after endObject, so key order does not matter. A JSON null for any field fails at once,
 * while an absent key fails only at construction. toJson writes the keys in a fixed order and
 * refuses a null value.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PricingBreakdownJsonAdapter(moshi: Moshi) : JsonAdapter<PricingBreakdown>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so reordering this list
     * requires reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "price",
      "creator_earnings",
      "seller_earnings",
      "platform_fees",
      "payment_fees")

    private val publicPriceAdapter: JsonAdapter<PublicPrice> = moshi.adapter(PublicPrice::class.java, emptySet(), "price")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "creatorEarnings")

    override fun toString(): String = "GeneratedJsonAdapter(PricingBreakdown)"

    override fun fromJson(reader: JsonReader): PricingBreakdown {
        var price: PublicPrice? = null
        var creatorEarnings: Long? = null
        var sellerEarnings: Long? = null
        var platformFees: Long? = null
        var paymentFees: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            // Unknown name: skip it together with its value.
            -1 -> {
              reader.skipName()
              reader.skipValue()
            }
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            0 -> price = publicPriceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
            1 -> creatorEarnings = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creatorEarnings",
                "creator_earnings", reader)
            2 -> sellerEarnings = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sellerEarnings",
                "seller_earnings", reader)
            3 -> platformFees = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformFees",
                "platform_fees", reader)
            4 -> paymentFees = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentFees",
                "payment_fees", reader)
          }
        }
        reader.endObject()
        // Example: an object with price and the first three amounts but no payment_fees reaches
        // here with paymentFees still null and throws a missing-property error naming
        // payment_fees.
        return PricingBreakdown(
            price = price ?: throw Util.missingProperty("price", "price", reader),
            creatorEarnings = creatorEarnings ?: throw Util.missingProperty("creatorEarnings",
                "creator_earnings", reader),
            sellerEarnings = sellerEarnings ?: throw Util.missingProperty("sellerEarnings",
                "seller_earnings", reader),
            platformFees = platformFees ?: throw Util.missingProperty("platformFees", "platform_fees",
                reader),
            paymentFees = paymentFees ?: throw Util.missingProperty("paymentFees", "payment_fees",
                reader))
    }

    override fun toJson(writer: JsonWriter, value: PricingBreakdown?) {
        if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are emitted in declaration order, whatever order they were read in.
        writer.beginObject()
        writer.name("price")
        publicPriceAdapter.toJson(writer, value.price)
        writer.name("creator_earnings")
        longAdapter.toJson(writer, value.creatorEarnings)
        writer.name("seller_earnings")
        longAdapter.toJson(writer, value.sellerEarnings)
        writer.name("platform_fees")
        longAdapter.toJson(writer, value.platformFees)
        writer.name("payment_fees")
        longAdapter.toJson(writer, value.paymentFees)
        writer.endObject()
    }
}
