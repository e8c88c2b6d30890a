/*
 * Converts PricingTierResponse to and from a JSON object with the keys USD, ETH, base_currency,
 * apple, apple_breakdown and stripe_breakdown. The four delegate adapters are taken from Moshi
 * once, at construction, and shared by fromJson and toJson. fromJson gathers values in any key
 * order, records in a bit mask which optional keys appeared, and then calls either the primary
 * constructor or a cached reflective defaults constructor.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.domain.Currency2
import java.lang.reflect.Constructor

class PricingTierResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PricingTierResponse>() {
    /**
     * selectName returns a key's index in this list, and that index is the branch number in
     * fromJson's when, so the two must stay in step.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("USD", "ETH", "base_currency", "apple", "apple_breakdown",
            "stripe_breakdown")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!, emptySet(),
        "usd",
    )

    private val baseCurrencyAdapter: JsonAdapter<Currency2> = moshi.adapter(
        Currency2::class.java,
        emptySet(), "baseCurrency",
    )

    private val nullableHasTierAdapter: JsonAdapter<HasTier?> = moshi.adapter(
        HasTier::class.java,
        emptySet(), "apple",
    )

    private val nullablePricingBreakdownAdapter:
        JsonAdapter<PricingBreakdown?> =
        moshi.adapter(PricingBreakdown::class.java, emptySet(),
            "appleBreakdown")

    @Volatile
    private var constructorRef: Constructor<PricingTierResponse>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter").append('(').append("PricingTierResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PricingTierResponse {
        reader.beginObject()
        var usd: Long? = null
        var eth: Long? = null
        var baseCurrency: Currency2? = null
        var apple: HasTier? = null
        var appleBreakdown: PricingBreakdown? = null
        var stripeBreakdown: PricingBreakdown? = null
        // Starts with every bit set. Bits 0x8, 0x10 and 0x20 stand for the fourth to sixth
        // constructor parameters and are cleared when their key is read, even if its value is
        // null. The first three parameters get no bit here.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required key throws at once, naming both the property and
                    // the key. An absent key is caught only after endObject.
                    usd = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usd",
                        "USD", reader)
                }
                1 -> {
                    eth = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eth",
                        "ETH", reader)
                }
                2 -> {
                    baseCurrency = baseCurrencyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("baseCurrency", "base_currency", reader)
                }
                3 -> {
                    apple = nullableHasTierAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    appleBreakdown = nullablePricingBreakdownAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    stripeBreakdown = nullablePricingBreakdownAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC7 is every bit except 0x38, so the values match only when apple,
        // apple_breakdown and stripe_breakdown were all read. Example: USD, ETH, base_currency and
        // apple alone leave 0xFFFFFFF7, so the reflective path runs with 0x10 and 0x20 still set.
        if (mask0 == 0xFFFFFFC7.toInt()) {
            // All parameters with default values are present, so the primary constructor can be called directly.
            return PricingTierResponse(
                usd = usd ?: throw Util.missingProperty("usd", "USD", reader),
                eth = eth ?: throw Util.missingProperty("eth", "ETH", reader),
                baseCurrency = baseCurrency ?: throw Util.missingProperty("baseCurrency", "base_currency", reader),
                apple = apple,
                appleBreakdown = appleBreakdown,
                stripeBreakdown = stripeBreakdown,
            )
        }

        // Reflectively invoke the synthetic defaults constructor, masking absent optional parameters.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<PricingTierResponse> =
            this.constructorRef ?: PricingTierResponse::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Currency2::class.java,
            HasTier::class.java,
            PricingBreakdown::class.java,
            PricingBreakdown::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // A set bit in the mask makes the synthetic constructor use that parameter's declared
        // default. The final null fills the marker parameter.
        return localConstructor.newInstance(
            usd ?: throw Util.missingProperty("usd", "USD", reader),
            eth ?: throw Util.missingProperty("eth", "ETH", reader),
            baseCurrency ?: throw Util.missingProperty("baseCurrency", "base_currency", reader),
            apple,
            appleBreakdown,
            stripeBreakdown,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: PricingTierResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All six keys are always written in this order. For a null apple or breakdown, the
        // writer's serializeNulls setting decides whether the key is written with null or dropped.
        writer.beginObject()
        writer.name("USD")
        longAdapter.toJson(writer, value.usd)
        writer.name("ETH")
        longAdapter.toJson(writer, value.eth)
        writer.name("base_currency")
        baseCurrencyAdapter.toJson(writer, value.baseCurrency)
        writer.name("apple")
        nullableHasTierAdapter.toJson(writer, value.apple)
        writer.name("apple_breakdown")
        nullablePricingBreakdownAdapter.toJson(writer, value.appleBreakdown)
        writer.name("stripe_breakdown")
        nullablePricingBreakdownAdapter.toJson(writer, value.stripeBreakdown)
        writer.endObject()
    }
}
