/*
 * Converts ClientConfigPublic to and from JSON, where client_requires_update is optional and
 * limits is required. fromJson collects both keys in any order, skips unknown ones, and builds the
 * object only if limits was seen, while toJson writes both keys back.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ClientConfigPublicJsonAdapter(moshi: Moshi) : JsonAdapter<ClientConfigPublic>() {
    private val options: JsonReader.Options = JsonReader.Options.of("client_requires_update", "limits")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(java.lang.String::class.java, emptySet(), "clientRequiresUpdateString")

    private val configLimitsAdapter: JsonAdapter<ConfigLimits> = moshi.adapter(ConfigLimits::class.java, emptySet(),
            "limits")

    override fun fromJson(reader: JsonReader): ClientConfigPublic {
        reader.beginObject()
        var clientRequiresUpdateString: String? = null
        var limits: ConfigLimits? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> clientRequiresUpdateString = nullableStringAdapter.fromJson(reader)
                // An explicit null for limits fails at once with a JsonDataException from
                // unexpectedNull, whereas an absent key is only caught after the loop.
                1 -> limits = configLimitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limits",
                        "limits", reader)
            }
        }
        reader.endObject()
        // limits is still null here only if the key never appeared, so missingProperty reports it.
        // For example, {"client_requires_update":"x"} fails, while {"limits":{…}} alone succeeds
        // with a null string.
        return limits?.let {
            ClientConfigPublic(clientRequiresUpdateString = clientRequiresUpdateString,
                    limits = it)
        } ?: throw Util.missingProperty("limits", "limits", reader)
    }

    override fun toJson(writer: JsonWriter, value: ClientConfigPublic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_requires_update")
        nullableStringAdapter.toJson(writer, value.clientRequiresUpdateString)
        writer.name("limits")
        // limits is non-null by type, so the non-nullable adapter can write it directly.
        configLimitsAdapter.toJson(writer, value.limits)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ClientConfigPublic)"
}
