/*
 * Converts between a JSON object and ProfileMini with Moshi: fromJson matches each key against a
 * fixed option list, reads its value through a delegate adapter, and then builds the object, while
 * toJson writes every property back under the same snake_case keys. A bit mask records which of
 * the two defaulted parameters, avatar and verification_level, actually appeared. When both
 * appeared, the plain constructor is used; otherwise a reflectively found default-arguments
 * constructor receives the mask so the class's own defaults fill the absent ones. That constructor
 * is found once and cached in a volatile field shared by all calls on this adapter instance.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProfileMiniJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileMini>() {
    /**
     * Holds the cached default-arguments constructor; volatile so a lookup made on one thread is
     * seen by others, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProfileMini>? = null

    /**
     * The order of these keys fixes the indices selectName returns, so it must stay aligned with
     * the when branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "uuid", "handle", "full_name", "subtitle", "avatar", "verification_level"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "handle")

    private val nullableAssetMiniAdapter: JsonAdapter<AssetMini> = moshi.adapter(AssetMini::class.java, emptySet(), "avatar")

    override fun fromJson(reader: JsonReader): ProfileMini {
        var uuid: String? = null
        var handle: String? = null
        var fullName: String? = null
        var subtitle: String? = null
        var avatar: AssetMini? = null
        var verificationLevel: String? = null
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An index of -1 means the key is not in options; both its name and its value are
            // skipped, so unknown fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // This rejects an explicit JSON null for uuid; a key that is missing
                    // altogether is caught later by missingProperty.
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                }
                1 -> handle = nullableStringAdapter.fromJson(reader)
                2 -> fullName = nullableStringAdapter.fromJson(reader)
                3 -> subtitle = nullableStringAdapter.fromJson(reader)
                4 -> {
                    avatar = nullableAssetMiniAdapter.fromJson(reader)
                    // Bit 4 matches the avatar parameter's position, so clearing it tells the
                    // default constructor to use the parsed value, even a JSON null, instead of
                    // the default.
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    verificationLevel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0x10 and 0x20 from -1 gives -49, so this path runs only when both
        // defaulted keys were present. If verification_level is absent, only 0x10 is cleared, the
        // mask stays at -17, and the reflective path is taken.
        if (mask == -49) {
            return ProfileMini(
                uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                handle,
                fullName,
                subtitle,
                avatar,
                verificationLevel
            )
        }
        // Kotlin's default-arguments constructor takes the regular parameters followed by an int
        // mask and a marker parameter, and null is passed for the marker.
        val localConstructor = constructorRef ?: ProfileMini::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            AssetMini::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            handle,
            fullName,
            subtitle,
            avatar,
            verificationLevel,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProfileMini?) {
        // Null is refused rather than written; callers that need a JSON null must wrap this
        // adapter with nullSafe.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("handle")
        nullableStringAdapter.toJson(writer, value_.handle)
        writer.name("full_name")
        nullableStringAdapter.toJson(writer, value_.fullName)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("avatar")
        nullableAssetMiniAdapter.toJson(writer, value_.avatar)
        writer.name("verification_level")
        nullableStringAdapter.toJson(writer, value_.verificationLevel)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProfileMini)"
    }
}
