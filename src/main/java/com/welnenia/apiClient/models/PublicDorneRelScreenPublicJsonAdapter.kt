/*
 * Reads and writes PublicDorneRelScreenPublic as a JSON object with optional gifts and
 * early_access arrays. Each array goes to a list adapter obtained once from Moshi. Neither field
 * is required, so an absent or null name leaves that list null and raises no error. On output both
 * names are written in a fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class PublicDorneRelScreenPublicJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PublicDorneRelScreenPublic>() {
    /**
     * Branch numbers in fromJson follow the position of each name here, so reorder both together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("gifts", "early_access")

    private val nullableListOfGiftPublicAdapter: JsonAdapter<List<GiftPublic>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GiftPublic::class.java), emptySet(), "gifts")

    private val nullableListOfEarlyAccessPublicAdapter: JsonAdapter<List<EarlyAccessPublic>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EarlyAccessPublic::class.java), emptySet(), "earlyAccess")

    override fun fromJson(reader: JsonReader): PublicDorneRelScreenPublic {
        reader.beginObject()
        var gifts: List<GiftPublic>? = null
        var earlyAccess: List<EarlyAccessPublic>? = null
        // Names may come in any order, and if a name repeats, the later value replaces the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    gifts = nullableListOfGiftPublicAdapter.fromJson(reader)
                1 ->
                    earlyAccess = nullableListOfEarlyAccessPublicAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PublicDorneRelScreenPublic(
            gifts = gifts,
            earlyAccess = earlyAccess,
        )
    }

    override fun toJson(writer: JsonWriter, value: PublicDorneRelScreenPublic?) {
        // A null root value is rejected. After this check both names are always written, gifts
        // first, and each list adapter handles its own value, including null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gifts")
        nullableListOfGiftPublicAdapter.toJson(writer, value.gifts)

        writer.name("early_access")
        nullableListOfEarlyAccessPublicAdapter.toJson(writer, value.earlyAccess)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PublicDorneRelScreenPublic)"
    }
}
