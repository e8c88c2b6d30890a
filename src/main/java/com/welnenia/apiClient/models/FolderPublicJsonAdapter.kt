/*
 * Converts FolderPublic to and from JSON with Moshi in one pass over the object's keys. fromJson
 * matches each key against options by index, parses it with the adapter for its type into a local
 * variable, and builds the object after the closing brace. toJson writes the same ten keys in a
 * fixed order. The per-type adapters are fetched from the Moshi instance once, in the constructor,
 * and are shared by every field of that type.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime

class FolderPublicJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FolderPublic>() {
  /**
   * The index order here is what selectName returns, so it must line up with the when branches in
   * fromJson; for example "created_at" is 4 and "cover" is 9.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid",
      "creator_uuid",
      "title",
      "description",
      "created_at",
      "item_count",
      "owner_count",
      "min_price",
      "amount_transacted",
      "cover")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "creatorUUID")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "createdAt")

  /**
   * The boxed object type lets a JSON null become a Kotlin null. itemCount and ownerCount share
   * this adapter, as minPrice and amountTransacted share the Long one.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "itemCount")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "minPrice")

  private val nullableAssetAdapter: JsonAdapter<Asset?> =
      moshi.adapter(Asset::class.java, emptySet(), "cover")

  override fun fromJson(reader: JsonReader): FolderPublic {
    var uuid: String? = null
    var creatorUUID: String? = null
    var title: String? = null
    var description: String? = null
    var createdAt: OffsetDateTime? = null
    var itemCount: Int? = null
    var ownerCount: Int? = null
    var minPrice: Long? = null
    var amountTransacted: Long? = null
    var cover: Asset? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for uuid fails here, while an absent uuid is only detected after
        // the loop. A repeated key simply overwrites the earlier value.
        0 -> uuid = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("uuid", "uuid", reader)
        1 -> creatorUUID = nullableStringAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> description = nullableStringAdapter.fromJson(reader)
        4 -> createdAt = nullableOffsetDateTimeAdapter.fromJson(reader)
        5 -> itemCount = nullableIntAdapter.fromJson(reader)
        6 -> ownerCount = nullableIntAdapter.fromJson(reader)
        7 -> minPrice = nullableLongAdapter.fromJson(reader)
        8 -> amountTransacted = nullableLongAdapter.fromJson(reader)
        9 -> cover = nullableAssetAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FolderPublic(
        uuid =
            uuid
            ?: throw Util.missingProperty("uuid", "uuid", reader),
        creatorUUID = creatorUUID,
        title = title,
        description = description,
        createdAt = createdAt,
        itemCount = itemCount,
        ownerCount = ownerCount,
        minPrice = minPrice,
        amountTransacted = amountTransacted,
        cover = cover
    )
  }

  override fun toJson(writer: JsonWriter, value_: FolderPublic?) {
    // Nullable values need the nullSafe wrapper, which handles null before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("creator_uuid")
    nullableStringAdapter.toJson(writer, value_.creatorUUID)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("created_at")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.createdAt)
    writer.name("item_count")
    nullableIntAdapter.toJson(writer, value_.itemCount)
    writer.name("owner_count")
    nullableIntAdapter.toJson(writer, value_.ownerCount)
    writer.name("min_price")
    nullableLongAdapter.toJson(writer, value_.minPrice)
    writer.name("amount_transacted")
    nullableLongAdapter.toJson(writer, value_.amountTransacted)
    writer.name("cover")
    nullableAssetAdapter.toJson(writer, value_.cover)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FolderPublic)"
}
