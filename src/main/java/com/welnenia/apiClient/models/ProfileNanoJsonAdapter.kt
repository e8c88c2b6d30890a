/*
 * Converts between a JSON object and ProfileNano with Moshi. fromJson matches each key against a
 * fixed option list, reads its value through a string, boolean, int or Asset delegate, and tracks
 * in a bit mask which of the five defaulted parameters appeared. When all five appeared, the plain
 * constructor is called; otherwise a cached default-arguments constructor receives the mask so the
 * class's defaults fill the gaps. toJson writes all eleven properties under the same snake_case
 * keys, and a missing or null uuid is the only input that fromJson rejects.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProfileNanoJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileNano>() {
    /**
     * Holds the cached default-arguments constructor; volatile so a lookup made on one thread is
     * seen by others, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProfileNano>? = null

    /**
     * The position of each key here is the index selectName returns, and the when branches below
     * depend on that order.
     */
    private val options = JsonReader.Options.of(
        "uuid", "handle", "full_name", "subtitle", "category_name", "verified", "avatar", "avatar_skipped",
        "my_collector_badge", "my_creator_badge", "verification_level"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "handle")

    /**
     * Boolean and Int are requested as boxed object types, matching the nullable properties they
     * fill.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "verified")

    private val nullableAssetAdapter: JsonAdapter<Asset> = moshi.adapter(Asset::class.java, emptySet(), "avatar")

    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "myCollectorBadge")

    override fun fromJson(reader: JsonReader): ProfileNano {
        var uuid: String? = null
        var handle: String? = null
        var fullName: String? = null
        var subtitle: String? = null
        var categoryName: String? = null
        var verified: Boolean? = null
        var avatar: Asset? = null
        var avatarSkipped: Boolean? = null
        var myCollectorBadge: Int? = null
        var myCreatorBadge: Boolean? = null
        var verificationLevel: String? = null
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // An explicit null for uuid is rejected here; if the key never appears, uuid
                    // stays null and missingProperty reports it after the loop.
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                }
                1 -> handle = nullableStringAdapter.fromJson(reader)
                2 -> fullName = nullableStringAdapter.fromJson(reader)
                3 -> subtitle = nullableStringAdapter.fromJson(reader)
                4 -> categoryName = nullableStringAdapter.fromJson(reader)
                5 -> verified = nullableBooleanAdapter.fromJson(reader)
                // Bits 6 through 10 follow the positions of the defaulted parameters avatar
                // through verification_level. A cleared bit means the key was present, even if its
                // value was JSON null, so the null overrides the default.
                6 -> {
                    avatar = nullableAssetAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    avatarSkipped = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    myCollectorBadge = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    myCreatorBadge = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    verificationLevel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // Bits 0x40 through 0x400 sum to 1984, and -1 with them cleared is -1985, so this path
        // needs all five defaulted keys. If only my_creator_badge is missing, bit 0x200 stays set,
        // the mask is -1473, and the reflective constructor is used.
        if (mask == -1985) {
            return ProfileNano(
                uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                handle,
                fullName,
                subtitle,
                categoryName,
                verified,
                avatar,
                avatarSkipped,
                myCollectorBadge,
                myCreatorBadge,
                verificationLevel
            )
        }
        // The parameter list repeats the eleven property types, using boxed types where the
        // properties are nullable, then adds the int mask and the marker that Kotlin's
        // default-arguments constructor expects.
        val localConstructor = constructorRef ?: ProfileNano::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Boolean::class.javaObjectType, Asset::class.java, Boolean::class.javaObjectType,
            Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Bits still set in mask make the constructor substitute that parameter's default, and the
        // trailing null fills the marker slot.
        return localConstructor.newInstance(
            uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            handle,
            fullName,
            subtitle,
            categoryName,
            verified,
            avatar,
            avatarSkipped,
            myCollectorBadge,
            myCreatorBadge,
            verificationLevel,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProfileNano?) {
        // Null is refused rather than written; callers that need a JSON null must wrap this
        // adapter with nullSafe.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written in a fixed order with the same names fromJson accepts, so output from
        // this adapter parses back to an equal object.
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("handle")
        nullableStringAdapter.toJson(writer, value_.handle)
        writer.name("full_name")
        nullableStringAdapter.toJson(writer, value_.fullName)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("category_name")
        nullableStringAdapter.toJson(writer, value_.categoryName)
        writer.name("verified")
        nullableBooleanAdapter.toJson(writer, value_.verified)
        writer.name("avatar")
        nullableAssetAdapter.toJson(writer, value_.avatar)
        writer.name("avatar_skipped")
        nullableBooleanAdapter.toJson(writer, value_.avatarSkipped)
        writer.name("my_collector_badge")
        nullableIntAdapter.toJson(writer, value_.myCollectorBadge)
        writer.name("my_creator_badge")
        nullableBooleanAdapter.toJson(writer, value_.myCreatorBadge)
        writer.name("verification_level")
        nullableStringAdapter.toJson(writer, value_.verificationLevel)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProfileNano)"
    }
}
