/*
 * Converts PaymentInfo to and from a JSON object with eight snake_case keys. fromJson ignores
 * unknown keys and collects each known value into a nullable local as its key appears. After the
 * object closes, it builds PaymentInfo and throws for any required string that never appeared. No
 * defaults constructor is needed, because every property must be supplied except live, whose
 * absence simply leaves it null. toJson writes all eight keys in a fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("purchase_uuid", "live", "ephemeral_key_secret", "customer_id", "client_secret", "stripe_publishable_key", "merchant_display_name", "merchant_country_code")

    /**
     * One String adapter serves all seven required strings. Any null it returns is rejected at
     * each key with Util.unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "purchaseUUID")

    /**
     * Boolean::class.javaObjectType asks for the boxed type so that a JSON null can be read as
     * null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "live")

    override fun fromJson(reader: JsonReader): PaymentInfo {
        reader.beginObject()

        var purchaseUUID: String? = null
        var live: Boolean? = null
        var ephemeralKeySecret: String? = null
        var customerId: String? = null
        var clientSecret: String? = null
        var stripePublishableKey: String? = null
        var merchantDisplayName: String? = null
        var merchantCountryCode: String? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not listed there. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null fails here at once, naming both the Kotlin property and the
                    // JSON key. A missing key is only detected after endObject.
                    purchaseUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseUUID", "purchase_uuid", reader)
                }

                1 -> {
                    live = nullableBooleanAdapter.fromJson(reader)
                }

                2 -> {
                    ephemeralKeySecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ephemeralKeySecret", "ephemeral_key_secret", reader)
                }

                3 -> {
                    customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "customer_id", reader)
                }

                4 -> {
                    clientSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientSecret", "client_secret", reader)
                }

                5 -> {
                    stripePublishableKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stripePublishableKey", "stripe_publishable_key", reader)
                }

                6 -> {
                    merchantDisplayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchantDisplayName", "merchant_display_name", reader)
                }

                7 -> {
                    merchantCountryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchantCountryCode", "merchant_country_code", reader)
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so when several required keys are missing the error
        // names the first one, purchase_uuid before merchant_country_code.
        return PaymentInfo(
            purchaseUUID = purchaseUUID ?: throw Util.missingProperty("purchaseUUID", "purchase_uuid", reader),
            ephemeralKeySecret = ephemeralKeySecret ?: throw Util.missingProperty("ephemeralKeySecret", "ephemeral_key_secret", reader),
            customerId = customerId ?: throw Util.missingProperty("customerId", "customer_id", reader),
            clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret", "client_secret", reader),
            stripePublishableKey = stripePublishableKey ?: throw Util.missingProperty("stripePublishableKey", "stripe_publishable_key", reader),
            merchantDisplayName = merchantDisplayName ?: throw Util.missingProperty("merchantDisplayName", "merchant_display_name", reader),
            merchantCountryCode = merchantCountryCode ?: throw Util.missingProperty("merchantCountryCode", "merchant_country_code", reader),
            live = live
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentInfo?) {
        // A null PaymentInfo is rejected here. Wrapping this adapter with nullSafe() handles null
        // before it arrives.
        val nonNullValue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("purchase_uuid")
        stringAdapter.toJson(writer, nonNullValue.purchaseUUID)
        writer.name("live")
        // live may be null. Whether the key is then written with null or dropped depends on the
        // writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, nonNullValue.live)
        writer.name("ephemeral_key_secret")
        stringAdapter.toJson(writer, nonNullValue.ephemeralKeySecret)
        writer.name("customer_id")
        stringAdapter.toJson(writer, nonNullValue.customerId)
        writer.name("client_secret")
        stringAdapter.toJson(writer, nonNullValue.clientSecret)
        writer.name("stripe_publishable_key")
        stringAdapter.toJson(writer, nonNullValue.stripePublishableKey)
        writer.name("merchant_display_name")
        stringAdapter.toJson(writer, nonNullValue.merchantDisplayName)
        writer.name("merchant_country_code")
        stringAdapter.toJson(writer, nonNullValue.merchantCountryCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentInfo)"
}
