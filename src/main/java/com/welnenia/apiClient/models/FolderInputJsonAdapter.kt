/*
 * Maps FolderInput to and from a JSON object with the title, description and cover keys, all
 * optional. One nullable String adapter serves both text fields, and a nullable Asset adapter
 * handles cover; both are fetched from Moshi when this adapter is built. fromJson never fails on a
 * missing or null key, because the matching field just stays null, and it skips unknown keys.
 * toJson writes all three keys in order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FolderInputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FolderInput>() {
    /**
     * selectName returns 0, 1 or 2 for these names in this order, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "cover")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "title"
    )

    private val nullableAssetAdapter: JsonAdapter<Asset?> = moshi.adapter(
        Asset::class.java, emptySet(), "cover"
    )

    override fun fromJson(reader: JsonReader): FolderInput {
        var title: String? = null
        var description: String? = null
        var cover: Asset? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null and an absent key both end as null, so the result cannot tell
                // them apart.
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> description = nullableStringAdapter.fromJson(reader)
                // The cover's nested object is parsed entirely by the Asset adapter obtained from
                // Moshi.
                2 -> cover = nullableAssetAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()
        // For example, {"title":"A"} yields title A with description and cover both null.
        return FolderInput(
            title = title,
            description = description,
            cover = cover
        )
    }

    override fun toJson(
        writer: JsonWriter, value_: FolderInput?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        // A null field is passed to the nullable adapter as is; whether the key then appears with
        // a null value depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("cover")
        nullableAssetAdapter.toJson(writer, value_.cover)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "FolderInput" + ")"
    }
}
