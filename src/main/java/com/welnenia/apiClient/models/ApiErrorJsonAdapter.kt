/*
 * Decodes and encodes ApiError JSON for Moshi. fromJson fills one local per key, reading error
 * through a non-null adapter and the five optional fields through a nullable one, and it marks in
 * mask0 which optional fields were present. At the end of the object it calls the constructor
 * directly when all five were present. Otherwise it uses the synthetic defaults constructor, found
 * by reflection on first use and cached in constructorRef.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

//noinspection PlatformExtensions
class ApiErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error", "message", "user_message",
        "field_msg", "dev_message", "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "error")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "message")

    /**
     * Volatile, so a constructor cached by one thread becomes visible to other threads using this
     * adapter.
     */
    @Volatile
    private var constructorRef: Constructor<ApiError>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiError)"

    override fun fromJson(reader: JsonReader): ApiError {
        var error: String? = null
        var message: String? = null
        var userMessage: String? = null
        var fieldMessage: String? = null
        var devMessage: String? = null
        var token: String? = null
        // Bit n stands for constructor parameter n. Because error is parameter 0 and has no
        // default, only bits 1 to 5 are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    error = stringAdapter.fromJson(reader)
                    // An explicit JSON null for error fails here, while an absent error key fails
                    // later at construction with missingProperty.
                    if (error == null) {
                        throw Util.unexpectedNull("error", "error", reader)
                    }
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    userMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    fieldMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    devMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped with their values; a repeated known key overwrites
                    // the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc1 is -1 with bits 1 to 5 cleared, meaning every optional key appeared. For
        // example, with only error and message present mask0 is 0xfffffffd, so the reflective path
        // runs and fills in defaults for the rest.
        val result: ApiError = if (mask0 == 0xffffffc1.toInt()) {
            ApiError(error = error ?: throw Util.missingProperty("error", "error", reader),
                message = message, userMessage = userMessage, fieldMessage = fieldMessage,
                devMessage = devMessage, token = token)
        } else {
            val localConstructor: Constructor<ApiError> = this.constructorRef ?:
            ApiError::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also<Constructor<ApiError>>(
                    { this.constructorRef = it }
                )
            // The trailing null fills the marker parameter that only the synthetic constructor
            // declares.
            localConstructor.newInstance(
                error ?: throw Util.missingProperty("error", "error", reader),
                message,
                userMessage,
                fieldMessage,
                devMessage,
                token,
                mask0,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ApiError?) {
        // Null values must go through nullSafe(), which handles null before this adapter is
        // reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; whether nulls appear in the output
        // depends on the writer's serializeNulls setting.
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("user_message")
        nullableStringAdapter.toJson(writer, value_.userMessage)
        writer.name("field_msg")
        nullableStringAdapter.toJson(writer, value_.fieldMessage)
        writer.name("dev_message")
        nullableStringAdapter.toJson(writer, value_.devMessage)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
