/*
 * Converts PrizeWeightPublic to and from a JSON object with the keys prize_uuid, title, editions,
 * weight, description and asset. Strings share one nullable adapter and both integers share a
 * boxed Int adapter, so any value may be null and no key is required. fromJson tracks in a bit
 * mask which keys appeared. When all six did, it calls the primary constructor. Otherwise it calls
 * the Kotlin defaults constructor, which is looked up by reflection once and kept in
 * constructorRef. toJson writes all six keys back.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrizeWeightPublicJsonAdapter(moshi: Moshi) : JsonAdapter<PrizeWeightPublic>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("prize_uuid", "title", "editions", "weight", "description", "asset")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "prizeUuid")

    /**
     * javaObjectType gives the boxed Integer, matching the Int? properties, so a JSON null yields
     * a null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "editions",
    )

    @Volatile
    private var constructorRef: Constructor<PrizeWeightPublic>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter").append('(').append("PrizeWeightPublic").append(')') }

    override fun fromJson(reader: JsonReader): PrizeWeightPublic {
        reader.beginObject()
        var prizeUuid: String? = null
        var title: String? = null
        var editions: Int? = null
        var weight: Int? = null
        var description: String? = null
        var asset: String? = null
        // Bits 0x1 to 0x20 follow the six parameters in declaration order. Reading a key clears
        // its bit even when the value is null, so an explicit null is passed as null and not
        // replaced by a default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    prizeUuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    editions = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    weight = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    asset = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, so this holds only when every key was
        // read. Example: an object with just title and weight leaves 0xFFFFFFF5 (0x2 and 0x8
        // cleared), so the reflective path runs and the other four parameters take their defaults.
        if (mask0 == 0xFFFFFFC0.toInt()) {
            // All parameters with default values are present, so the primary constructor can be called directly.
            return PrizeWeightPublic(
                prizeUuid = prizeUuid,
                title = title,
                editions = editions,
                weight = weight,
                description = description,
                asset = asset,
            )
        }

        // Reflectively invoke the synthetic defaults constructor, masking absent optional parameters.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<PrizeWeightPublic> =
            this.constructorRef ?: PrizeWeightPublic::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Each bit still set in mask0 tells the constructor to use that parameter's default. The
        // trailing null fills the marker slot.
        return localConstructor.newInstance(
            prizeUuid,
            title,
            editions,
            weight,
            description,
            asset,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: PrizeWeightPublic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options. Null values are written or dropped
        // according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("prize_uuid")
        nullableStringAdapter.toJson(writer, value.prizeUuid)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("editions")
        nullableIntAdapter.toJson(writer, value.editions)
        writer.name("weight")
        nullableIntAdapter.toJson(writer, value.weight)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("asset")
        nullableStringAdapter.toJson(writer, value.asset)
        writer.endObject()
    }
}
