/*
 * Converts between OtpInput and a JSON object with the single key "otp_code". fromJson skips any
 * other key and records in mask0 whether "otp_code" was seen. When the key is absent, it builds
 * the object through the Kotlin default-arguments constructor instead; that constructor is found
 * once by reflection and cached in constructorRef for later calls. toJson writes the one key back.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OtpInputJsonAdapter(moshi: Moshi) : JsonAdapter<OtpInput>() {

    private val options: JsonReader.Options = JsonReader.Options.of("otp_code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "otpCode")

    @Volatile
    private var constructorRef: Constructor<OtpInput>? = null

    override fun fromJson(reader: JsonReader): OtpInput {
        reader.beginObject()

        var otpCode: String? = null
        // Every bit starts set, meaning "use the default". Reading otp_code clears bit 0, turning
        // -1 into -2. A repeated key just overwrites otpCode.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    otpCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means the key was present, even with an explicit null value, so the plain constructor
        // receives it unchanged.
        return if (mask0 == -2) {
            OtpInput(
                otpCode = otpCode
            )
        } else {
            // A property was absent: let the synthetic defaults constructor fill it in
            val localConstructor = constructorRef
                ?: OtpInput::class.java.getDeclaredConstructor(
				    String::class.java, 
                    Int::class.javaPrimitiveType, 
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                otpCode,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OtpInput?) {
        val nonNullValue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("otp_code")
        nullableStringAdapter.toJson(writer, nonNullValue.otpCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OtpInput)"
}
