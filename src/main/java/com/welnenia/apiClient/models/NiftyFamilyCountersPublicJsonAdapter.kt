/*
 * Converts NiftyFamilyCountersPublic to and from a JSON object with Moshi's streaming reader and
 * writer. The key list in options, the numbered branches in fromJson and the names written in
 * toJson must keep the same order and spelling, because selectName reports a key by its position
 * in options. The Int counters share one nullable Int adapter and the four prices share one
 * nullable Long adapter. Both adapters are obtained from the Moshi instance once, at construction.
 */
package com.welnenia.apiClient.models

import java.util.Objects
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NiftyFamilyCountersPublicJsonAdapter (
    moshi: Moshi
) : JsonAdapter<NiftyFamilyCountersPublic>() {

    /**
     * selectName returns the index of a key in this list, so inserting a key here renumbers every
     * later branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "owner_count", "collected_editions", "avail_editions", "totalEditions",
        "min_avail_price", "min_txn_price", "max_txn_price", "most_recent_txn_price",
        "remaining_initial_editions")

    /**
     * Requesting the boxed Integer type gives an adapter that maps JSON null to Kotlin null. The
     * same instance reads and writes all five Int properties, even though it is requested under
     * the ownerCount name.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "ownerCount")

    /**
     * Shared in the same way by the four Long price properties.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "minAvailPrice")


    override fun fromJson(reader: JsonReader): NiftyFamilyCountersPublic? {

        // Each local starts as null, so a key absent from the JSON leaves its property null; a
        // repeated key keeps the last value read.
        var ownerCount: Int? = null
        var collectedEditions: Int? = null
        var availEditions: Int? = null
        var totalEditions: Int? = null
        var minAvailPrice: Long? = null
        var minTxnPrice: Long? = null
        var maxTxnPrice: Long? = null
        var mostRecentTxnPrice: Long? = null
        var remainingInitialEditions: Int? = null

        // beginObject requires the next token to open an object, so a JSON array or scalar here
        // makes the reader throw.
        reader.beginObject()
        while (reader.hasNext()) {
            // For a known name, selectName consumes it and returns its index. For any other name,
            // it returns -1 without consuming it, which is why the -1 branch must skip both the
            // name and its value.
            when (reader.selectName(options)) {
                0 -> {
                    ownerCount = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    collectedEditions = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    availEditions = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    totalEditions = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    minAvailPrice = nullableLongAdapter.fromJson(reader)
                }
                5 -> {
                    minTxnPrice = nullableLongAdapter.fromJson(reader)
                }
                6 -> {
                    maxTxnPrice = nullableLongAdapter.fromJson(reader)
                }
                7 -> {
                    mostRecentTxnPrice = nullableLongAdapter.fromJson(reader)
                }
                8 -> {
                    remainingInitialEditions = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Skipping both keeps the reader positioned on the next key, so unknown keys
                    // are ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        return NiftyFamilyCountersPublic(
            ownerCount = ownerCount,
            collectedEditions = collectedEditions,
            availEditions = availEditions,
            totalEditions = totalEditions,
            minAvailPrice = minAvailPrice,
            minTxnPrice = minTxnPrice,
            maxTxnPrice = maxTxnPrice,
            mostRecentTxnPrice = mostRecentTxnPrice,
            remainingInitialEditions = remainingInitialEditions
        )
    }

    /**
     * Writes all nine keys in declaration order. A null property is handed to the value adapter,
     * so whether its key appears in the output follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: NiftyFamilyCountersPublic?) {
        // A null top-level value throws NullPointerException with this message; wrapping the
        // adapter with nullSafe() makes it write JSON null instead.
        val value: NiftyFamilyCountersPublic = Objects.requireNonNull<NiftyFamilyCountersPublic>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("owner_count")
        nullableIntAdapter.toJson(writer, value.ownerCount)

        writer.name("collected_editions")
        nullableIntAdapter.toJson(writer, value.collectedEditions)

        writer.name("avail_editions")
        nullableIntAdapter.toJson(writer, value.availEditions)

        writer.name("totalEditions")
        nullableIntAdapter.toJson(writer, value.totalEditions)

        writer.name("min_avail_price")
        nullableLongAdapter.toJson(writer, value.minAvailPrice)

        writer.name("min_txn_price")
        nullableLongAdapter.toJson(writer, value.minTxnPrice)

        writer.name("max_txn_price")
        nullableLongAdapter.toJson(writer, value.maxTxnPrice)

        writer.name("most_recent_txn_price")
        nullableLongAdapter.toJson(writer, value.mostRecentTxnPrice)

        writer.name("remaining_initial_editions")
        nullableIntAdapter.toJson(writer, value.remainingInitialEditions)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NiftyFamilyCountersPublic)"
    }
}
