/*
 * Converts LotteryPublic to and from JSON objects with Moshi, mapping the snake_case keys to the
 * constructor properties. fromJson copies each recognised key into a local, skips unknown keys,
 * and builds the object once the JSON object closes. toJson writes every key in a fixed order. The
 * delegate adapters are resolved once from the Moshi instance in the constructor and reused on
 * every call.
 */
package com.welnenia.apiClient.models

import org.threeten.bp.OffsetDateTime
import app.domain.CustomizationKind as LotteryKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LotteryPublicJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LotteryPublic>() {
  /**
   * selectName returns the index of a name in this list, so the order here must match the branches
   * of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "big_reveal_scheduled_time", "weights", "kind",
      "wildcard_family_uuid")

  /**
   * This is a non-null adapter because uuid is the only required property.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "bigRevealScheduledTime")

  private val nullableListOfPrizeWeightPublicAdapter: JsonAdapter<List<PrizeWeightPublic>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PrizeWeightPublic::class.java),
      emptySet(), "weights")

  private val nullableLotteryKindAdapter: JsonAdapter<LotteryKind?> =
      moshi.adapter(LotteryKind::class.java, emptySet(), "kind")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "wildcardFamilyUuid")

  override fun fromJson(reader: JsonReader): LotteryPublic {
    var uuid: String? = null
    var bigRevealScheduledTime: OffsetDateTime? = null
    var weights: List<PrizeWeightPublic>? = null
    var kind: LotteryKind? = null
    var wildcardFamilyUuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for uuid is rejected here with an error that names both the
        // property and the JSON key.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        // Optional fields stay null when their key is absent or null. If a key appears more than
        // once, the last value wins.
        1 -> bigRevealScheduledTime = nullableOffsetDateTimeAdapter.fromJson(reader)
        2 -> weights = nullableListOfPrizeWeightPublicAdapter.fromJson(reader)
        3 -> kind = nullableLotteryKindAdapter.fromJson(reader)
        4 -> wildcardFamilyUuid = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A uuid key that never appeared leaves the local null and fails with missingProperty, which
    // is a separate error from the explicit-null case above.
    return LotteryPublic(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        bigRevealScheduledTime = bigRevealScheduledTime,
        weights = weights,
        kind = kind,
        wildcardFamilyUuid = wildcardFamilyUuid
    )
  }

  override fun toJson(writer: JsonWriter, value_: LotteryPublic?) {
    if (value_ == null) {
      // A null value is refused rather than written; callers that need null support wrap this
      // adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("big_reveal_scheduled_time")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.bigRevealScheduledTime)
    writer.name("weights")
    // The optional fields go through nullable delegates, so a null property is handed to the
    // writer as a null value instead of failing.
    nullableListOfPrizeWeightPublicAdapter.toJson(writer, value_.weights)
    writer.name("kind")
    nullableLotteryKindAdapter.toJson(writer, value_.kind)
    writer.name("wildcard_family_uuid")
    nullableStringAdapter.toJson(writer, value_.wildcardFamilyUuid)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LotteryPublic)"
}
