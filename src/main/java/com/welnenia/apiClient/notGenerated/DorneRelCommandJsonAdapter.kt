/*
 * Converts DorneRelCommand to and from JSON for Moshi. fromJson reads the three keys by their
 * index in options and skips any other key. Only fields is required: a JSON null for it throws
 * unexpectedNull at once, and a missing key throws missingProperty after the object ends. No
 * property has a default, so the primary constructor is called directly with no reflection or
 * bitmask.
 */
package com.welnenia.apiClient.notGenerated

import com.welnenia.apiClient.models.Post
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DorneRelCommandJsonAdapter(moshi: Moshi) : JsonAdapter<DorneRelCommand>() {
  /**
   * The order of these names fixes the indexes 0 to 2 that fromJson matches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nft_minting_options", "folder_uuid", "fields")
  private val nullableNftMintingOptionsInputAdapter: JsonAdapter<NftMintingOptionsInput?> =
      moshi.adapter(NftMintingOptionsInput::class.java, emptySet(), "nftMintingOptions")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "folderUUID")
  /**
   * Built from a parameterized List type so that Moshi resolves the element adapter for
   * Post.SparseField.
   */
  private val listOfFieldsAdapter: JsonAdapter<List<Post.SparseField>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Post.SparseField::class.java),
      emptySet(), "fields")
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DorneRelCommand").append(')') }
  override fun fromJson(reader: JsonReader): DorneRelCommand {

    // nftMintingOptions and folderUUID end up null both when their key is absent and when its
    // value is JSON null.
    var nftMintingOptions: NftMintingOptionsInput? = null
    var folderUUID: String? = null
    var fields: List<Post.SparseField>? = null
   reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          nftMintingOptions = nullableNftMintingOptionsInputAdapter.fromJson(reader)
        }
        1 -> {
          folderUUID = nullableStringAdapter.fromJson(reader)
        }
        2 -> fields = listOfFieldsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fields",
            "fields", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
     reader.endObject()
    return DorneRelCommand(
        nftMintingOptions = nftMintingOptions,
        folderUUID = folderUUID,
        fields = fields ?: throw Util.missingProperty("fields", "fields", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: DorneRelCommand?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written in declaration order, with null values handled by the nullable
    // adapters.
    writer.beginObject()
    writer.name("nft_minting_options")
    nullableNftMintingOptionsInputAdapter.toJson(writer, value_.nftMintingOptions)

    writer.name("folder_uuid")
    nullableStringAdapter.toJson(writer, value_.folderUUID)

    writer.name("fields")
    listOfFieldsAdapter.toJson(writer, value_.fields)

    writer.endObject()
  }
}
