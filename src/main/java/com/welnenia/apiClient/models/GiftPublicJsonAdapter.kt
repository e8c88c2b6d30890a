/*
 * Reads and writes GiftPublic as a JSON object with the single key "profile_uuid". Reading scans
 * all names, decodes only that key through a nullable string adapter from Moshi, and skips the
 * rest. Writing emits the key even when its value is null.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GiftPublicJsonAdapter(moshi: Moshi) : JsonAdapter<GiftPublic>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profile_uuid")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "profileUUID")

    override fun fromJson(reader: JsonReader): GiftPublic {
        reader.beginObject()
        var profileUUID: String? = null
        while (reader.hasNext()) {
            // selectName returns 0 for "profile_uuid" and -1 for any other name, whose value is
            // then skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    profileUUID = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // The field has no default, so the constructor is called directly. A missing key simply
        // leaves profileUUID null.
        return GiftPublic(
            profileUUID = profileUUID,
        )
    }

    /**
     * Null input is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: GiftPublic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile_uuid")
        nullableStringAdapter.toJson(writer, value.profileUUID)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GiftPublic)"
}
