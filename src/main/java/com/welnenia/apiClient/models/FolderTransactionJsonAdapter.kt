/*
 * Converts FolderTransaction to and from JSON with Moshi. fromJson reads keys into locals and
 * records in mask0 whether isGapDummy appeared, because that property has a Kotlin default. When
 * it appeared, the plain constructor runs; when it did not, a reflectively found constructor
 * applies the default. toJson always writes all six keys, so its own output decodes by the plain
 * path.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.OffsetDateTime

class FolderTransactionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FolderTransaction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("time",
      "asking_price",
      "buyer",
      "seller",
      "family",
      "isGapDummy")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> = moshi.adapter(OffsetDateTime::class.java, emptySet(),
      "time")

  private val nullablePublicPriceAdapter: JsonAdapter<PublicPrice?> =
      moshi.adapter(PublicPrice::class.java, emptySet(), "askingPrice")

  private val nullableProfileMiniAdapter: JsonAdapter<ProfileMini?> =
      moshi.adapter(ProfileMini::class.java, emptySet(), "buyer")

  private val nullableFamilyMiniAdapter: JsonAdapter<FamilyMini?> =
      moshi.adapter(FamilyMini::class.java, emptySet(), "family")

  /**
   * This Boolean adapter is non-null, so isGapDummy must be true or false whenever it is present.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isGapDummy")

  @Volatile
  private var constructorRef: Constructor<FolderTransaction>? = null

  override fun fromJson(reader: JsonReader): FolderTransaction {
    var time: OffsetDateTime? = null
    var askingPrice: PublicPrice? = null
    var buyer: ProfileMini? = null
    var seller: ProfileMini? = null
    var family: FamilyMini? = null
    var isGapDummy: Boolean? = false
    // Bit 5 is cleared once isGapDummy was read; otherwise the defaults constructor is used
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> time = nullableOffsetDateTimeAdapter.fromJson(reader)
        1 -> askingPrice = nullablePublicPriceAdapter.fromJson(reader)
        2 -> buyer = nullableProfileMiniAdapter.fromJson(reader)
        3 -> seller = nullableProfileMiniAdapter.fromJson(reader)
        4 -> family = nullableFamilyMiniAdapter.fromJson(reader)
        5 -> {
          isGapDummy = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isGapDummy", "isGapDummy", reader)
          // -33 has only bit 5 (value 32) clear, so -1 and -33 gives -33, which marks that
          // isGapDummy came from the JSON.
          mask0 = mask0 and -33
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 equal to -33 means the one defaulted parameter was supplied, so nothing needs filling
    // in and the direct call avoids reflection.
    return if (mask0 == -33) {
      FolderTransaction(
          time,
          askingPrice,
          buyer,
          seller,
          family,
          isGapDummy!!,
      )
    } else {
      // The looked-up signature is the six properties, an int mask and the marker type. Kotlin's
      // defaults constructor reads the mask, and a set bit 5 makes it use false instead of the
      // isGapDummy passed in.
      val localConstructor = constructorRef ?:
          FolderTransaction::class.java.getDeclaredConstructor(OffsetDateTime::class.java,
              PublicPrice::class.java, ProfileMini::class.java, ProfileMini::class.java,
              FamilyMini::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // On this path mask0 is still -1, and the trailing null fills the marker parameter.
      localConstructor.newInstance(
          time,
          askingPrice,
          buyer,
          seller,
          family,
          isGapDummy,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FolderTransaction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.time)
    writer.name("asking_price")
    nullablePublicPriceAdapter.toJson(writer, value_.askingPrice)
    writer.name("buyer")
    nullableProfileMiniAdapter.toJson(writer, value_.buyer)
    writer.name("seller")
    nullableProfileMiniAdapter.toJson(writer, value_.seller)
    writer.name("family")
    nullableFamilyMiniAdapter.toJson(writer, value_.family)
    writer.name("isGapDummy")
    booleanAdapter.toJson(writer, value_.isGapDummy)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FolderTransaction)"
}
