/*
 * Moshi adapter that maps PushToken to a JSON object with the keys platform, app_id and token, all
 * three required. fromJson collects values by key index, skips unknown keys and builds the model
 * after endObject. toJson writes the three keys in that same order.
 */
package com.welnenia.apiClient.models

import app.domain.Platform
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PushTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushToken>() {
    private val options: JsonReader.Options = JsonReader.Options.of("platform", "app_id", "token")
    private val platformAdapter: JsonAdapter<Platform> = moshi.adapter(Platform::class.java, emptySet(), "platform")
    /**
     * One non-null String adapter serves both app_id and token.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appId")
    
    override fun toString(): String = "GeneratedJsonAdapter(PushToken)"
    
    override fun fromJson(reader: JsonReader): PushToken {
        var platform: Platform? = null
        var appId: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null in any field fails immediately through unexpectedNull. For example,
                // platform given as null throws before app_id or token are read.
                0 -> platform = platformAdapter.fromJson(reader)
                    ?: throw unexpectedNull("platform", "platform", reader)
                1 -> appId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("appId", "app_id", reader)
                2 -> token = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("token", "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here through missingProperty. An object with platform
        // and token but no app_id reports appId, after platform has passed its check.
        return PushToken(
            platform = platform ?: throw missingProperty("platform", "platform", reader),
            appId = appId ?: throw missingProperty("appId", "app_id", reader),
            token = token ?: throw missingProperty("token", "token", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: PushToken?) {
        // A null model is refused; wrap with nullSafe() to allow writing null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platform")
        platformAdapter.toJson(writer, value_.platform)
        writer.name("app_id")
        stringAdapter.toJson(writer, value_.appId)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
