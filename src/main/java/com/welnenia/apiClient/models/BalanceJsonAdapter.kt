/*
 * Converts Balance to and from a JSON object with the keys total and spendable, passing each value
 * to one MultiCurrencyAmount adapter taken from the Moshi instance. fromJson accepts the keys in
 * any order and builds the Balance only when both were seen. toJson writes them back in a fixed
 * order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BalanceJsonAdapter(moshi: Moshi) : JsonAdapter<Balance>() {
  /**
   * selectName returns each name's index in this list, so in fromJson 0 means total and 1 means
   * spendable.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "spendable")

  private val multiCurrencyAmountAdapter: JsonAdapter<MultiCurrencyAmount> =
      moshi.adapter<MultiCurrencyAmount>(MultiCurrencyAmount::class.java, emptySet(), "total")

  override fun fromJson(reader: JsonReader): Balance {
    var total: MultiCurrencyAmount? = null
    var spendable: MultiCurrencyAmount? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key given as JSON null throws at once, and a repeated key keeps its last value.
        0 -> total = multiCurrencyAmountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("total", "total", reader)
        1 -> spendable = multiCurrencyAmountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("spendable", "spendable", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the object is caught only here, after the whole object has been read.
    var result = Balance(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        spendable = spendable ?: throw Util.missingProperty("spendable", "spendable", reader)
        )
    return result
  }

  override fun toJson(writer: JsonWriter, value: Balance?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    multiCurrencyAmountAdapter.toJson(writer, value.total)
    writer.name("spendable")
    multiCurrencyAmountAdapter.toJson(writer, value.spendable)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Balance)"
}
