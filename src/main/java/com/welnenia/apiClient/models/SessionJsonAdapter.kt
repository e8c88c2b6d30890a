/*
 * Converts Session to and from a JSON object with keys "token", "profile" and "2fa_enabled", each
 * read or written through a nullable adapter obtained from Moshi. fromJson accepts keys in any
 * order, skips unknown ones, and records which of the three were present as cleared bits in a
 * mask. When all three appear it calls the plain constructor; otherwise it uses a reflective
 * constructor that receives the mask, looked up once and then cached. toJson writes all three
 * names in a fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SessionJsonAdapter(moshi: Moshi) : JsonAdapter<Session>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "profile", "2fa_enabled")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")

    private val nullableProfilePublicAdapter: JsonAdapter<ProfilePublic?> =
        moshi.adapter(ProfilePublic::class.java, emptySet(), "profile")

    /**
     * The boxed Boolean type, not the primitive, so a JSON null can be read and written for
     * tfaEnabled.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "tfaEnabled")

    @Volatile
    private var constructorRef: Constructor<Session>? = null

    override fun fromJson(reader: JsonReader): Session {
        var token: String? = null
        var profile: ProfilePublic? = null
        var tfaEnabled: Boolean? = null

        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { token = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { profile = nullableProfilePublicAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { tfaEnabled = nullableBooleanAdapter.fromJson(reader); mask = mask and 4.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // All properties present: call the primary constructor directly
        if (mask == -8) return Session(token, profile, tfaEnabled)

        // Otherwise the default-arguments constructor fills in the missing ones
        val localConstructor: Constructor<Session> = this.constructorRef
            ?: Session::class.java.getDeclaredConstructor(
                String::class.java,
                ProfilePublic::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Bits 0, 1 and 2 stand for token, profile and tfaEnabled. For example, JSON with only
        // "token" gives -1 and 1.inv() = -2, so profile and tfaEnabled take their defaults while
        // token is passed as read.
        return localConstructor.newInstance(token, profile, tfaEnabled, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Session?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token"); nullableStringAdapter.toJson(writer, value.token)
        writer.name("profile"); nullableProfilePublicAdapter.toJson(writer, value.profile)
        writer.name("2fa_enabled"); nullableBooleanAdapter.toJson(writer, value.tfaEnabled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Session)"
}
