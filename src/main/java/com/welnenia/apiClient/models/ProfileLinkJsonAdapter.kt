/*
 * Reads and writes ProfileLink JSON objects in which all four keys are required. Each value is
 * decoded by a String or Asset delegate. An explicit null fails at once with unexpectedNull, while
 * a key that never appears is caught by missingProperty after the object ends.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ProfileLinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileLink>() {
  /**
   * Indices 0 to 3 returned by selectName match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "title", "url", "cover_asset")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val assetAdapter: JsonAdapter<Asset> = moshi.adapter(Asset::class.java,
      emptySet(), "coverAsset")

  public override fun fromJson(reader: JsonReader): ProfileLink {
    reader.beginObject()
    var uuid: String? = null
    var title: String? = null
    var url: String? = null
    var coverAsset: Asset? = null
    while (reader.hasNext()) {
      // Unknown keys are skipped, and a repeated known key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        3 -> coverAsset = assetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverAsset",
            "cover_asset", reader)
        else -> {
        }
      }
    }
    reader.endObject()
    // Each elvis runs only when its key was absent, since a null that was present has already
    // thrown above. For example, an object lacking url throws naming both url and its JSON name.
    return ProfileLink(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        coverAsset = coverAsset ?: throw Util.missingProperty("coverAsset", "cover_asset", reader)
    )
  }

  /**
   * Writes the keys in the same order as options. Null values are refused, so wrap the adapter
   * with nullSafe() where nullable values are needed.
   */
  public override fun toJson(writer: JsonWriter, value_: ProfileLink?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("cover_asset")
    assetAdapter.toJson(writer, value_.coverAsset)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ProfileLink)"
}
