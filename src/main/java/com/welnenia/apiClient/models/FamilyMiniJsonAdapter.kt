/*
 * Reads and writes FamilyMini as a JSON object with the keys uuid, title and assets, handing each
 * value to an adapter taken from the Moshi instance once at construction. fromJson fills three
 * locals in whatever order the keys arrive and builds the object at the end; absent keys stay
 * null, and a repeated key overwrites the earlier value.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class FamilyMiniJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FamilyMini>() {

    /**
     * A key's position in this list is the index selectName returns, so the order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid",
            "title",
            "assets")

    /**
     * One nullable String adapter serves both uuid and title; the last argument only names the
     * field in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "uuid")

    private val nullableListOfAssetMiniAdapter: JsonAdapter<List<AssetMini>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AssetMini::class.java),
            emptySet(), "assets")

    override fun fromJson(reader: JsonReader): FamilyMini {
        var uuid: String? = null
        var title: String? = null
        var assets: List<AssetMini>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> assets = nullableListOfAssetMiniAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FamilyMini(
            uuid = uuid,
            title = title,
            assets = assets
        )
    }

    override fun toJson(writer: JsonWriter, value: FamilyMini?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        // Null fields pass through the nullable adapters; whether they appear as null or are
        // dropped depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.uuid)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("assets")
        nullableListOfAssetMiniAdapter.toJson(writer, value.assets)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FamilyMini)"
}
