/*
 * Converts EditPostCommand to and from JSON with Moshi. In fromJson, each known key is matched by
 * its position in options and decoded by the adapter for that property's type. Unknown keys are
 * skipped. Required properties are checked once when the object ends. toJson writes every property
 * under its JSON name, in a fixed order. The member adapters are looked up from the Moshi instance
 * once, in the constructor, and reused on every call.
 */
package com.welnenia.apiClient.notGenerated

import com.welnenia.apiClient.models.Post
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class EditPostCommandJsonAdapter(moshi: Moshi) : JsonAdapter<EditPostCommand>() {

  /**
   * The position of each name here is the branch number in fromJson's when. Reordering this list
   * without also changing those branches would put values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "featured", "tags", "published_to_timeline", "fields")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "featured")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "publishedToTimeline")

  private val listOfFieldsAdapter: JsonAdapter<List<Post.SparseField>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Post.SparseField::class.java), emptySet(),
      "fields")

  /**
   * Values collect in local nullables first, so a key can arrive in any order or more than once;
   * if a key repeats, the last value wins.
   */
  override fun fromJson(reader: JsonReader): EditPostCommand {
    var description: String? = null
    var featured: Boolean? = null
    var tags: List<String>? = null
    var publishedToTimeline: Boolean? = null
    var fields: List<Post.SparseField>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for a name not in the
      // list.
      when (reader.selectName(options)) {
        0 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
            throw Util.unexpectedNull("description", "description", reader)
          }
        }
        1 -> {
          featured = booleanAdapter.fromJson(reader)
          if (featured == null) {
            throw Util.unexpectedNull("featured", "featured", reader)
          }
        }
        2 -> {
          tags = listOfStringAdapter.fromJson(reader)
          if (tags == null) {
            throw Util.unexpectedNull("tags", "tags", reader)
          }
        }
        // This is the only property that accepts a JSON null; it also stays null when the key is
        // absent.
        3 -> publishedToTimeline = nullableBooleanAdapter.fromJson(reader)
        4 -> {
          fields = listOfFieldsAdapter.fromJson(reader)
          if (fields == null) {
            throw Util.unexpectedNull("fields", "fields", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run after the whole object has been read. A key that was present with a null
    // value has already thrown unexpectedNull in the loop, so reaching this point means the key
    // was absent.
    if (description == null) {
      throw Util.missingProperty("description", "description", reader)
    }
    if (featured == null) {
      throw Util.missingProperty("featured", "featured", reader)
    }
    if (tags == null) {
      throw Util.missingProperty("tags", "tags", reader)
    }
    if (fields == null) {
      throw Util.missingProperty("fields", "fields", reader)
    }
    return EditPostCommand(
        description = description,
        featured = featured,
        tags = tags,
        publishedToTimeline = publishedToTimeline,
        fields = fields
    )
  }

  /**
   * A null value is rejected instead of being written as JSON null. Callers that need null output
   * must use the nullSafe wrapper named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: EditPostCommand?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("featured")
    booleanAdapter.toJson(writer, value_.featured)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)
    writer.name("published_to_timeline")
    nullableBooleanAdapter.toJson(writer, value_.publishedToTimeline)
    writer.name("fields")
    listOfFieldsAdapter.toJson(writer, value_.fields)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"EditPostCommand"})"
}
