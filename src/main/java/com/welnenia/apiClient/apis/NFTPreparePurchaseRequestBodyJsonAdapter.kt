/*
 * Moshi adapter that converts NFTPreparePurchaseRequestBody to and from a JSON object keyed by its
 * snake_case names. fromJson reads keys in any order into nullable locals and records in mask0
 * whether unlock_code appeared. It then builds the object either with the plain constructor or
 * through the reflective defaults constructor. toJson writes all four keys in a fixed order.
 */
package com.welnenia.apiClient.apis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.domain.PaymentCurrencyType
import java.lang.reflect.Constructor

class NFTPreparePurchaseRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NFTPreparePurchaseRequestBody>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * branches in fromJson, from 0 for payment_provider to 3 for unlock_code.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("payment_provider", "price",
      "currency", "unlock_code")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "paymentProvider")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "price")

  private val currencyAdapter: JsonAdapter<PaymentCurrencyType> =
      moshi.adapter(PaymentCurrencyType::class.java, emptySet(), "currency")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "unlockCode")

  /**
   * Caches the reflective defaults constructor. It is volatile so that a lookup on one thread is
   * seen by others, and a race between threads only means the constructor is looked up twice.
   */
  @Volatile
  private var constructorRef: Constructor<NFTPreparePurchaseRequestBody>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NFTPreparePurchaseRequestBody)"

  override fun fromJson(reader: JsonReader): NFTPreparePurchaseRequestBody {
    // A set bit i means constructor parameter i should take its default. The mask starts at -1
    // with all bits set, and only unlockCode, parameter 3, has a default.
    var mask0 = -1
    var paymentProvider: String? = null
    var price: Long? = null
    var currency: PaymentCurrencyType? = null
    var unlockCode: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          paymentProvider = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected here. A key that is absent is caught after the loop
          // by missingProperty instead.
          if (paymentProvider == null) {
            throw Util.unexpectedNull("paymentProvider", "payment_provider", reader)
          }
        }

        1 -> {
          price = longAdapter.fromJson(reader)
          if (price == null) {
            throw Util.unexpectedNull("price", "price", reader)
          }
        }

        2 -> {
          currency = currencyAdapter.fromJson(reader)
          if (currency == null) {
            throw Util.unexpectedNull("currency", "currency", reader)
          }
        }

        3 -> {
          unlockCode = nullableStringAdapter.fromJson(reader)
          // Clears bit 3 only, which marks unlockCode as given even when its JSON value is null.
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader on the next key, so unknown
          // keys do not break the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // With unlock_code present, mask0 is -1 and 0xfffffff7, which equals this constant, so no
    // default is needed and the plain constructor runs.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NFTPreparePurchaseRequestBody(
        paymentProvider = paymentProvider ?: throw Util.missingProperty("paymentProvider",
            "payment_provider", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        unlockCode = unlockCode
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor. Use the cached initialized
      // constructor if available.
      val localConstructor: Constructor<NFTPreparePurchaseRequestBody> =
          this.constructorRef ?:
              NFTPreparePurchaseRequestBody::class.java.getDeclaredConstructor(String::class.java,
              Long::class.javaPrimitiveType, PaymentCurrencyType::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it
                }
      // Without unlock_code, mask0 stays -1 with bit 3 still set, so the defaults constructor
      // gives unlockCode its default of null. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
        paymentProvider ?: throw Util.missingProperty("paymentProvider", "payment_provider", reader),
        price ?: throw Util.missingProperty("price", "price", reader),
        currency ?: throw Util.missingProperty("currency", "currency", reader),
        unlockCode,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: NFTPreparePurchaseRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("payment_provider")
    stringAdapter.toJson(writer, value.paymentProvider)

    writer.name("price")
    longAdapter.toJson(writer, value.price)

    writer.name("currency")
    currencyAdapter.toJson(writer, value.currency)

    // The unlock_code name is always written here, and a null unlockCode is passed to the nullable
    // adapter rather than being skipped by this method.
    writer.name("unlock_code")
    nullableStringAdapter.toJson(writer, value.unlockCode)

    writer.endObject()
  }
}
