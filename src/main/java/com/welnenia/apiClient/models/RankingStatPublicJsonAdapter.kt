/*
 * Converts RankingStatPublic to and from a JSON object with the keys uuid, top_nifty_post_uuids
 * and total, handing each value to a nullable adapter taken from Moshi at construction. fromJson
 * records in a bit mask which keys appeared. It then uses either the plain constructor or a
 * default-argument constructor, which is found by reflection and cached for later calls.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RankingStatPublicJsonAdapter(moshi: Moshi) : JsonAdapter<RankingStatPublic>() {
    /**
     * The order sets what selectName returns: 0 for uuid, 1 for top_nifty_post_uuids, 2 for total.
     */
    private val options = JsonReader.Options.of("uuid", "top_nifty_post_uuids", "total")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "uuid")
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "topNiftyPostUUIDs"
    )

    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<RankingStatPublic>? = null

    override fun fromJson(reader: JsonReader): RankingStatPublic {
        var result: RankingStatPublic
        reader.beginObject()
        // Starts with every bit set, and reading a key clears its bit (1, 2 or 4), so a bit still
        // set marks a parameter that should take its Kotlin default.
        var mask0 = -1
        var uuid: String? = null
        var topNiftyPostUUIDs: List<String>? = null
        var total: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    uuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    topNiftyPostUUIDs = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, meaning all three keys appeared; with only
        // uuid present the mask is -2 and the reflective path runs.
        if (mask0 == -8) {
            result = RankingStatPublic(uuid, topNiftyPostUUIDs, total)
        } else {
            val localConstructor = constructorRef ?: RankingStatPublic::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask tells Kotlin's synthetic constructor which parameters to default, and the
            // trailing null fills its marker parameter.
            result = localConstructor.newInstance(uuid, topNiftyPostUUIDs, total, mask0, null)
        }
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: RankingStatPublic?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value.uuid)
        writer.name("top_nifty_post_uuids")
        nullableListOfStringAdapter.toJson(writer, value.topNiftyPostUUIDs)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RankingStatPublic)"
}
