/*
 * Reads and writes RankingStatResponse as a JSON object with the keys data, items, refs and
 * objects, passing each value to a nullable adapter built from the Moshi instance. Every property
 * is nullable and has no default, so fromJson calls the constructor directly, and absent keys and
 * explicit nulls both end up as null. toJson emits the four keys in a fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RankingStatResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RankingStatResponse>() {
    /**
     * The order fixes selectName indices 0 to 3; index 3, objects, maps to supplementsPublic.
     */
    private val options = JsonReader.Options.of("data", "items", "refs", "objects")
    private val nullableRankinStatContainerAdapter: JsonAdapter<RankinStatContainer?> = moshi.adapter(
        RankinStatContainer::class.java,
        emptySet(), "data"
    )
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "items"
    )
    private val nullableRefsAdapter: JsonAdapter<Refs?> = moshi.adapter(
        Refs::class.java,
        emptySet(), "refs"
    )
    private val nullableSupplementsPublicAdapter: JsonAdapter<SupplementsPublic?> = moshi.adapter(
        SupplementsPublic::class.java,
        emptySet(), "supplementsPublic"
    )

    override fun fromJson(reader: JsonReader): RankingStatResponse {
        reader.beginObject()
        var data: RankinStatContainer? = null
        var items: List<String>? = null
        var refs: Refs? = null
        var supplementsPublic: SupplementsPublic? = null
        // Keys may arrive in any order, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names must be skipped together with their values, or the reader
                    // would be misaligned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> data = nullableRankinStatContainerAdapter.fromJson(reader)
                1 -> items = nullableListOfStringAdapter.fromJson(reader)
                2 -> refs = nullableRefsAdapter.fromJson(reader)
                3 -> supplementsPublic = nullableSupplementsPublicAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RankingStatResponse(
            data = data,
            items = items,
            refs = refs,
            supplementsPublic = supplementsPublic
        )
    }

    override fun toJson(writer: JsonWriter, value: RankingStatResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null property values are still passed on; Moshi's writer drops a null value together
        // with its name unless serializeNulls is enabled.
        writer.name("data")
        nullableRankinStatContainerAdapter.toJson(writer, value.data)
        writer.name("items")
        nullableListOfStringAdapter.toJson(writer, value.items)
        writer.name("refs")
        nullableRefsAdapter.toJson(writer, value.refs)
        // Written under objects, the same key that fromJson reads into supplementsPublic, so
        // output reads back unchanged.
        writer.name("objects")
        nullableSupplementsPublicAdapter.toJson(writer, value.supplementsPublic)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RankingStatResponse)"
}
