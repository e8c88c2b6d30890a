/*
 * Converts TargetUpdate to and from JSON. "tt" and "tu" are required and non-null, while "likes"
 * and "flagging" are optional. fromJson throws at once on an explicit null for a required key and
 * throws after the object ends if a required key is missing. It tracks the optional keys in a bit
 * mask. When any optional key is absent it uses the cached reflective defaults constructor so that
 * the declared null defaults apply.
 */
package com.welnenia.apiClient.models

import app.domain.EntityType
import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class TargetUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<TargetUpdate>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "tt",
        "tu",
        "likes",
        "flagging"
    )

    private val targetTypeAdapter: JsonAdapter<EntityType> = moshi.adapter(
        EntityType::class.java,
        emptySet(), "tt"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "tu"
    )
    private val nullableLikeInfoAdapter: JsonAdapter<LikeInfo?> = moshi.adapter(
        LikeInfo::class.java,
        emptySet(), "likes"
    )
    private val nullableFlagInfoAdapter: JsonAdapter<FlagInfo?> = moshi.adapter(
        FlagInfo::class.java,
        emptySet(), "flagging"
    )

    /**
     * Cached after the first lookup; concurrent first calls can each look it up, which gives the
     * same result.
     */
    @Volatile
    private var constructorRef: Constructor<TargetUpdate>? = null

    override fun fromJson(reader: JsonReader): TargetUpdate {
        var targetType: EntityType? = null
        var targetUrl: String? = null
        var likes: LikeInfo? = null
        var flagging: FlagInfo? = null
        // Only bits 2 and 3, for likes and flagging, are ever cleared, and bits 0 and 1 stay set
        // because the required properties have no defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "tt": null throws here rather than at the later missing-property
                    // check.
                    targetType = targetTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tt",
                        "tt",
                        reader
                    )
                }

                1 -> {
                    targetUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tu",
                        "tu",
                        reader
                    )
                }

                2 -> {
                    likes = nullableLikeInfoAdapter.fromJson(reader)
                    // -5 clears bit 2, and -9 below clears bit 3; a present key counts as supplied
                    // even when its value is null.
                    mask0 = mask0 and -5
                }

                3 -> {
                    flagging = nullableFlagInfoAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -0xD equals -13, which is -1 with bits 2 and 3 cleared, so this branch runs only when
        // both optional keys appeared; with just tt and tu the mask stays -1 and the reflective
        // path fills likes and flagging with null.
        return if (mask0 == -0xD) {
            if (targetType == null) throw Util.missingProperty("tt", "tt", reader)
            if (targetUrl == null) throw Util.missingProperty("tu", "tu", reader)
            TargetUpdate(targetType, targetUrl, likes, flagging)
        } else {
            val localConstructor: Constructor<TargetUpdate>? = constructorRef
            val constructor = localConstructor ?: TargetUpdate::class.java.getDeclaredConstructor(
                EntityType::class.java,
                String::class.java,
                LikeInfo::class.java,
                FlagInfo::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The required values are checked inline here too, so a missing tt or tu fails the
            // same way in both branches before any instance is built.
            constructor.newInstance(
                targetType ?: throw Util.missingProperty("tt", "tt", reader),
                targetUrl ?: throw Util.missingProperty("tu", "tu", reader),
                likes,
                flagging,
                mask0,
                null
            )
        }
    }

    /**
     * All four keys are written in the fixed order tt, tu, likes, flagging; null optional values
     * are passed to their adapters as they are.
     */
    override fun toJson(writer: JsonWriter, value: TargetUpdate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("tt")
        targetTypeAdapter.toJson(writer, value.tt)

        writer.name("tu")
        stringAdapter.toJson(writer, value.tu)

        writer.name("likes")
        nullableLikeInfoAdapter.toJson(writer, value.likes)

        writer.name("flagging")
        nullableFlagInfoAdapter.toJson(writer, value.flagging)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TargetUpdate)"
}
