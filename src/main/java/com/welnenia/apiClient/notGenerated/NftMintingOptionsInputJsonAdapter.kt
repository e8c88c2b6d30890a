/*
 * Converts NftMintingOptionsInput to and from JSON with Moshi. In fromJson, each known key is
 * decoded into a local variable and unknown keys are skipped. A bit mask records which of the four
 * parameters with default values actually appeared. When all four appear, the primary constructor
 * is called directly. Otherwise the adapter calls the Kotlin default-arguments constructor through
 * reflection, so the missing ones take their declared defaults. toJson writes every property,
 * nulls included, in a fixed order.
 */
package com.welnenia.apiClient.notGenerated

import com.welnenia.apiClient.models.EarlyAccessInput
import com.welnenia.apiClient.models.GiftInput
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import org.threeten.bp.OffsetDateTime

class NftMintingOptionsInputJsonAdapter(moshi: Moshi) :
    JsonAdapter<NftMintingOptionsInput>() {

  @Volatile
  private var constructorRef: Constructor<NftMintingOptionsInput>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("title", "price", "sale_start_time", "description",
      "early_access", "gifts", "fields")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "price")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "saleStartTime")

  private val nullableListOfEarlyAccessInputAdapter: JsonAdapter<List<EarlyAccessInput>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EarlyAccessInput::class.java), emptySet(),
      "earlyAccess")

  private val nullableListOfGiftInputAdapter: JsonAdapter<List<GiftInput>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GiftInput::class.java), emptySet(), "gifts")

  private val nullableListOfFieldsAdapter: JsonAdapter<List<NftMintingOptionsInput.FieldName>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NftMintingOptionsInput.FieldName::class.java), emptySet(),
      "fields")

  override fun fromJson(reader: JsonReader): NftMintingOptionsInput {
    var title: String? = null
    var price: Long? = null
    var saleStartTime: OffsetDateTime? = null
    var description: String? = null
    var earlyAccess: List<EarlyAccessInput>? = null
    var gifts: List<GiftInput>? = null
    var fields: List<NftMintingOptionsInput.FieldName>? = null
    // Each cleared bit marks a defaulted parameter that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Title, price and saleStartTime have no default values and no mask bit. If their keys are
        // absent, they are passed as null.
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> price = nullableLongAdapter.fromJson(reader)
        2 -> saleStartTime = nullableOffsetDateTimeAdapter.fromJson(reader)
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
          earlyAccess = nullableListOfEarlyAccessInputAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000010).inv()
        }
        5 -> {
          gifts = nullableListOfGiftInputAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000020).inv()
        }
        6 -> {
          fields = nullableListOfFieldsAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000040).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 0x08, 0x10, 0x20 and 0x40 belong to constructor parameters 3 to 6 (description,
    // earlyAccess, gifts, fields), and 0x78 is all four together. For example, JSON with only
    // "description" leaves mask0 as ~0x08, which does not equal ~0x78, so the reflective path runs
    // and fills earlyAccess, gifts and fields with their defaults.
    if (mask0 == (0x00000078).inv()) {
      return NftMintingOptionsInput(title, price, saleStartTime, description, earlyAccess, gifts,
          fields)
    }
    // The synthetic constructor takes the seven properties, then an int mask whose set bits choose
    // the declared default for a parameter, then a DefaultConstructorMarker.
    val localConstructor =
        constructorRef ?: NftMintingOptionsInput::class.java.getDeclaredConstructor(String::class.java,
        Long::class.javaObjectType, OffsetDateTime::class.java, String::class.java, List::class.java,
        List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
    // The final null fills the DefaultConstructorMarker slot, which exists only to tell the
    // synthetic signature apart.
    return localConstructor.newInstance(title, price, saleStartTime, description, earlyAccess, gifts,
        fields, mask0, null)
  }

  /**
   * Every key is emitted, and null properties go through the nullable adapters as JSON null. A
   * null root value is rejected instead.
   */
  override fun toJson(writer: JsonWriter, value_: NftMintingOptionsInput?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("price")
    nullableLongAdapter.toJson(writer, value_.price)
    writer.name("sale_start_time")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.saleStartTime)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("early_access")
    nullableListOfEarlyAccessInputAdapter.toJson(writer, value_.earlyAccess)
    writer.name("gifts")
    nullableListOfGiftInputAdapter.toJson(writer, value_.gifts)
    writer.name("fields")
    nullableListOfFieldsAdapter.toJson(writer, value_.fields)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"NftMintingOptionsInput"})"
}
