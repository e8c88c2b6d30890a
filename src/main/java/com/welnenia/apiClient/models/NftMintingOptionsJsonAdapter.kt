/*
 * Converts between JSON objects and NftMintingOptions with Moshi, using eighteen snake_case keys.
 * fromJson walks the object once, matching each key against a prebuilt options table and decoding
 * its value with a per-type delegate adapter taken from the Moshi instance at construction. It
 * tracks in a bitmask which of the last fourteen keys appeared. It calls the ordinary constructor
 * only when all fourteen were present; otherwise it calls Kotlin's default-argument constructor
 * through reflection and caches that constructor. toJson writes every property back under the same
 * keys.
 */
package com.welnenia.apiClient.models

import app.domain.CardKind
import app.domain.ChainNetwork
import app.domain.Currency2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.OffsetDateTime

/**
 * A [JsonAdapter] for [NftMintingOptions].
 *
 * This adapter turns a Json into [NftMintingOptions] and vice versa.
 */
public class NftMintingOptionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NftMintingOptions>() {
  /**
   * The position in this list is the index that selectName returns, so the order must stay in step
   * with the when branches and mask bits in fromJson (for example "prereqs" is index 9). Some JSON
   * names differ from property names, such as "editions" for editionsCount and "lottery_uuid" for
   * lotteryUUID.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "title",
          "currency",
          "price",
          "editions",
          "sale_duration_sec",
          "sale_end_time",
          "sale_start_time",
          "unlock_code",
          "code_protected",
          "prereqs",
          "description",
          "early_access",
          "gifts",
          "role",
          "lottery_uuid",
          "lottery_weight",
          "chain",
          "disallow_stripe",
      )

  /**
   * One nullable adapter is shared by title, unlock_code, description and lottery_uuid, so a JSON
   * null in any of them decodes to null instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableBaseCurrencyAdapter: JsonAdapter<Currency2?> =
      moshi.adapter(Currency2::class.java, emptySet(), "currency")

  /**
   * The boxed Long type lets a JSON null for price decode to null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "price")

  /**
   * This boxed Int adapter is shared by editions, sale_duration_sec and lottery_weight.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "editionsCount")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "saleEndTime")

  /**
   * Shared by code_protected and disallow_stripe.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "codeProtected")

  /**
   * The nested parameterized type describes List<List<ApiPreReqItem>>, so Moshi resolves element
   * adapters for both list levels.
   */
  private val nullableListOfListOfApiPreReqItemAdapter: JsonAdapter<List<List<ApiPreReqItem>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
          ApiPreReqItem::class.java)), emptySet(), "prereqs")

  private val nullableListOfEarlyAccessInputAdapter: JsonAdapter<List<EarlyAccessInput>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EarlyAccessInput::class.java), emptySet(), "earlyAccess")

  private val nullableListOfGiftInputAdapter: JsonAdapter<List<GiftInput>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GiftInput::class.java), emptySet(), "gifts")

  private val nullableNiftyRoleAdapter: JsonAdapter<CardKind?> =
      moshi.adapter(CardKind::class.java, emptySet(), "role")

  private val nullableChainAdapter: JsonAdapter<ChainNetwork?> =
      moshi.adapter(ChainNetwork::class.java, emptySet(), "chain")

  /**
   * Holds the reflective default-argument constructor after its first lookup so later calls reuse
   * it; volatile so a reference stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<NftMintingOptions>? = null

  override fun fromJson(reader: JsonReader): NftMintingOptions {
    var title: String? = null
    var currency: Currency2? = null
    var price: Long? = null
    var editionsCount: Int? = null
    var saleDurationSec: Int? = null
    var saleEndTime: OffsetDateTime? = null
    var saleStartTime: OffsetDateTime? = null
    var unlockCode: String? = null
    var codeProtected: Boolean? = null
    var prereqs: List<List<ApiPreReqItem>>? = null
    var description: String? = null
    var earlyAccess: List<EarlyAccessInput>? = null
    var gifts: List<GiftInput>? = null
    var role: CardKind? = null
    var lotteryUuid: String? = null
    var lotteryWeight: Int? = null
    var chain: ChainNetwork? = null
    var disallowStripe: Boolean? = null
    // mask0 starts with every bit set. Bit i stands for constructor parameter i, and a set bit
    // tells the default-argument constructor to use the Kotlin default for that parameter. No
    // branch clears bits 0 to 3, so an absent title, currency, price or editions key is passed as
    // null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> currency = nullableBaseCurrencyAdapter.fromJson(reader)
        2 -> price = nullableLongAdapter.fromJson(reader)
        3 -> editionsCount = nullableIntAdapter.fromJson(reader)
        4 -> {
          saleDurationSec = nullableIntAdapter.fromJson(reader)
          // Clears bit 4 (0x10) to mark saleDurationSec as given. Each later branch clears the bit
          // equal to its option index. A key present with a JSON null still counts as given, so
          // null overrides the default.
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          saleEndTime = nullableOffsetDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          saleStartTime = nullableOffsetDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        7 -> {
          unlockCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }

        8 -> {
          codeProtected = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }

        9 -> {
          prereqs = nullableListOfListOfApiPreReqItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }

        10 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }

        11 -> {
          earlyAccess = nullableListOfEarlyAccessInputAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }

        12 -> {
          gifts = nullableListOfGiftInputAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }

        13 -> {
          role = nullableNiftyRoleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }

        14 -> {
          lotteryUuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }

        15 -> {
          lotteryWeight = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }

        16 -> {
          chain = nullableChainAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }

        17 -> {
          disallowStripe = nullableBooleanAdapter.fromJson(reader)
          // disallowStripe clears bit 17 (0x20000), the highest bit used.
          mask0 = mask0 and 0xfffdffff.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed together with their values so the loop can go on to the next
          // key. A repeated known key simply overwrites the earlier value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffc000f has bits 4 to 17 cleared and all others set, which happens only when every one of
    // the fourteen defaulted keys appeared; then the plain constructor is enough. Example: if
    // "chain" is absent, bit 16 (0x10000) stays set, mask0 is 0xfffd000f, and the reflective
    // branch runs.
    return if (mask0 == 0xfffc000f.toInt()) {
      NftMintingOptions(
          title = title,
          currency = currency,
          price = price,
          editionsCount = editionsCount,
          saleDurationSec = saleDurationSec,
          saleEndTime = saleEndTime,
          saleStartTime = saleStartTime,
          unlockCode = unlockCode,
          codeProtected = codeProtected,
          prereqs = prereqs,
          description = description,
          earlyAccess = earlyAccess,
          gifts = gifts,
          role = role,
          lotteryUUID = lotteryUuid,
          lotteryWeight = lotteryWeight,
          chain = chain,
          disallowStripe = disallowStripe
      )
    } else {
      // The parameter types must list the constructor's parameters in declared order, then the Int
      // mask, then Kotlin's default-constructor marker type supplied by Moshi's Util.
      // getDeclaredConstructor throws if no such signature exists.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NftMintingOptions> = this.constructorRef ?:
          NftMintingOptions::class.java.getDeclaredConstructor(String::class.java, Currency2::class.java, Long::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, OffsetDateTime::class.java, OffsetDateTime::class.java, String::class.java, Boolean::class.javaObjectType, List::class.java, String::class.java, List::class.java, List::class.java, CardKind::class.java, String::class.java, Int::class.javaObjectType, ChainNetwork::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the same order. For each parameter whose mask bit is still set, the
      // constructor uses its Kotlin default and ignores the null passed here. The trailing null
      // fills the marker slot.
      localConstructor.newInstance(
          title,
          currency,
          price,
          editionsCount,
          saleDurationSec,
          saleEndTime,
          saleStartTime,
          unlockCode,
          codeProtected,
          prereqs,
          description,
          earlyAccess,
          gifts,
          role,
          lotteryUuid,
          lotteryWeight,
          chain,
          disallowStripe,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: NftMintingOptions?) {
    if (value == null) {
      // A null object is rejected rather than written as JSON null; wrapping this adapter with
      // nullSafe() handles that case.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table. Null properties go through the
    // delegate adapters, and whether their keys appear then depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("currency")
    nullableBaseCurrencyAdapter.toJson(writer, value.currency)
    writer.name("price")
    nullableLongAdapter.toJson(writer, value.price)
    writer.name("editions")
    nullableIntAdapter.toJson(writer, value.editionsCount)
    writer.name("sale_duration_sec")
    nullableIntAdapter.toJson(writer, value.saleDurationSec)
    writer.name("sale_end_time")
    nullableOffsetDateTimeAdapter.toJson(writer, value.saleEndTime)
    writer.name("sale_start_time")
    nullableOffsetDateTimeAdapter.toJson(writer, value.saleStartTime)
    writer.name("unlock_code")
    nullableStringAdapter.toJson(writer, value.unlockCode)
    writer.name("code_protected")
    nullableBooleanAdapter.toJson(writer, value.codeProtected)
    writer.name("prereqs")
    nullableListOfListOfApiPreReqItemAdapter.toJson(writer, value.prereqs)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("early_access")
    nullableListOfEarlyAccessInputAdapter.toJson(writer, value.earlyAccess)
    writer.name("gifts")
    nullableListOfGiftInputAdapter.toJson(writer, value.gifts)
    writer.name("role")
    nullableNiftyRoleAdapter.toJson(writer, value.role)
    writer.name("lottery_uuid")
    nullableStringAdapter.toJson(writer, value.lotteryUUID)
    writer.name("lottery_weight")
    nullableIntAdapter.toJson(writer, value.lotteryWeight)
    writer.name("chain")
    nullableChainAdapter.toJson(writer, value.chain)
    writer.name("disallow_stripe")
    nullableBooleanAdapter.toJson(writer, value.disallowStripe)
    writer.endObject()
  }

  /**
   * The number is only an initial capacity for the builder; the result is
   * GeneratedJsonAdapter(NftMintingOptions).
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("NftMintingOptions").append(')') }
}
