/*
 * Moshi adapter for RankinStatContainer, whose only key, stats, holds a JSON array of
 * RankingStatPublic objects. Decoding of the elements is handed to a list adapter that Moshi
 * resolves from a parameterized List type. This class only handles the enclosing object and skips
 * unknown keys.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RankinStatContainerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RankinStatContainer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stats")
    /**
     * newParameterizedType keeps the element type, so each array entry is decoded as a
     * RankingStatPublic rather than as an untyped value.
     */
    private val listOfRankingStatPublicAdapter: JsonAdapter<List<RankingStatPublic>> =
        moshi.adapter(newParameterizedType(List::class.java, RankingStatPublic::class.java), emptySet(), "stats")
    
    override fun toString(): String = "GeneratedJsonAdapter(RankinStatContainer)"
    
    override fun fromJson(reader: JsonReader): RankinStatContainer {
        var stats: List<RankingStatPublic>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and yields an empty list. Only a null value or a
                // missing stats key is an error.
                0 -> stats = listOfRankingStatPublicAdapter.fromJson(reader)
                    ?: throw unexpectedNull("stats", "stats", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RankinStatContainer(stats = stats ?: throw missingProperty("stats", "stats", reader))
    }
    
    /**
     * Null containers are rejected; the list is written through the same parameterized adapter
     * that reads it.
     */
    override fun toJson(writer: JsonWriter, value_: RankinStatContainer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stats")
        listOfRankingStatPublicAdapter.toJson(writer, value_.stats)
        writer.endObject()
    }
}
