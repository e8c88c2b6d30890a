/*
 * Converts HasTier to and from a JSON object whose only recognised field is "tier", using a
 * nullable Int adapter taken from the supplied Moshi. Reading goes through the object's names,
 * decodes "tier" and skips any other name and its value. Writing always calls name("tier");
 * whether a null tier actually appears in the output depends on the writer's serializeNulls
 * setting.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HasTierJsonAdapter(moshi: Moshi) : JsonAdapter<HasTier>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("tier")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "tier"
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(HasTier)"

    override fun fromJson(reader: JsonReader): HasTier {
        var tier: Int? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName gives 0 for "tier" and -1 for any other name, so a missing "tier" leaves
            // the value null.
            when (reader.selectName(options)) {
                0 -> tier = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return HasTier(
            tier = tier,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HasTier?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("tier")

        nullableIntAdapter.toJson(writer, value_.tier)

        writer.endObject()
    }
}
