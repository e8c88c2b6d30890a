/*
 * Converts ProfileCategory to and from a JSON object holding only the key name, skipping any other
 * keys while reading. There is no optional parameter, so no mask or reflective constructor is
 * needed. fromJson calls the primary constructor directly once the object is consumed.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "name",
    )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter").append('(').append("ProfileCategory")
        .append(')') }

    override fun fromJson(reader: JsonReader): ProfileCategory {
        reader.beginObject()
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws unexpectedNull right away. If the key appears twice, the
                    // later value wins.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object has been read, so a missing name is reported by
        // missingProperty at the end and not at the point of absence.
        return ProfileCategory(
            name = name ?: throw Util.missingProperty("name", "name", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfileCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        // Always writes the key, since name cannot be null.
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
