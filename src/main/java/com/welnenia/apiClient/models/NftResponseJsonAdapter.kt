/*
 * Reads and writes NftResponse as JSON with the keys "nft" and "supplements", handing each value
 * to the Moshi adapter for its type. Unlike the purchase adapter, neither field is required here.
 * An absent key simply leaves that field null, and no missing-property check runs.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NftResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NftResponse>() {
    /**
     * Index 0 is "nft" and index 1 is "supplements", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nft", "supplements")
    private val nullableNftPublicAdapter: JsonAdapter<NftPublic?> = moshi.adapter(NftPublic::class.java, emptySet(), "nft")
    private val nullableSupplementsPublicAdapter: JsonAdapter<SupplementsPublic?> = moshi.adapter(SupplementsPublic::class.java, emptySet(), "supplementsPublic")

    override fun fromJson(reader: JsonReader): NftResponse {
        var nft: NftPublic? = null
        var supplementsPublic: SupplementsPublic? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check here, so whatever the adapter returns, including null, is
                // kept. A repeated key overwrites the earlier value.
                0 -> nft = this.nullableNftPublicAdapter.fromJson(reader)
                1 -> supplementsPublic = this.nullableSupplementsPublicAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NftResponse(nft, supplementsPublic)
    }

    override fun toJson(writer: JsonWriter, value: NftResponse?) {
        // Only the NftResponse itself must be non-null. Its null fields are passed on to the
        // per-type adapters.
        val nftResponse = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Both names are always written, and the null handling for each value is left to its
        // adapter.
        writer.name("nft")
        this.nullableNftPublicAdapter.toJson(writer, nftResponse.nft)
        writer.name("supplements")
        this.nullableSupplementsPublicAdapter.toJson(writer, nftResponse.supplementsPublic)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NftResponse)"
}
