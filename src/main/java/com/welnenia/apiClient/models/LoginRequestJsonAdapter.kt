/*
 * Converts LoginRequest to and from a JSON object with the keys password, email, name and
 * impersonate. fromJson accepts the keys in any order and notes in a bitmask which optional keys
 * appeared. It then builds the result with the plain constructor, or with a reflected
 * default-argument constructor cached in constructorRef when an optional key was absent. The
 * options list, the when branches, the mask bits and the constructor parameter types must stay
 * aligned with each other and with LoginRequest.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class LoginRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginRequest>() {
    /**
     * selectName returns the position of the matched key, so the when branches in fromJson depend
     * on this order: 0 password, 1 email, 2 name, 3 impersonate.
     */
    private val options =
        JsonReader.Options.of("password", "email", "name", "impersonate")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "password")

    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "email")

    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "impersonate")

    @Volatile
    private var constructorRef: Constructor<LoginRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LoginRequest)"

    override fun fromJson(reader: JsonReader): LoginRequest {
        var password: String? = null
        var email: String? = null
        var name: String? = null
        var impersonate: Boolean? = null
        // All bits start set, and reading email, name or impersonate clears bit 1, 2 or 3. Any bit
        // still set tells the default-argument constructor to use that parameter's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> password =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "password",
                        "password",
                        reader
                    )

                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null replaces the default
                    // instead of falling back to it.
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    impersonate = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All parameters with default values were present
        return if (mask0 == 0xfffffff1.toInt()) {
            // This branch is reached only when bits 1 to 3 are all cleared, since 0xfffffff1 is -1
            // with 0x2, 0x4 and 0x8 removed. A password that never appeared still fails here with
            // missingProperty.
            LoginRequest(
                password = password
                    ?: throw missingProperty("password", "password", reader),
                email = email,
                name = name,
                impersonate = impersonate
            )
        } else {
            // Example: a body with only password and email leaves mask0 at 0xfffffffd, so bits 2
            // and 3 stay set and name and impersonate take their defaults. The types list the four
            // parameters in order, then the mask int and the marker slot.
            val localConstructor: Constructor<LoginRequest> = this.constructorRef ?:
            LoginRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Boolean::class.javaObjectType, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                password ?: throw missingProperty("password", "password", reader),
                email,
                name,
                impersonate,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LoginRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("impersonate")
        nullableBooleanAdapter.toJson(writer, value.impersonate)
        writer.endObject()
    }
}
