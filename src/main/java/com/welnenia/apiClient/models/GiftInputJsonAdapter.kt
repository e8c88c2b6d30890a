/*
 * Converts GiftInput to and from JSON with the keys "nft_uuid", "profile_uuid" and "post_uuid".
 * While reading, a bitmask records which keys appeared. If all appeared, the normal constructor is
 * called. Otherwise the Kotlin defaults constructor is found by reflection, cached, and given the
 * mask so that absent fields take their defaults. Writing always emits all three keys.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GiftInputJsonAdapter(moshi: Moshi) : JsonAdapter<GiftInput>() {
    @Volatile
    private var constructorRef: Constructor<GiftInput>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("nft_uuid", "profile_uuid", "post_uuid")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nftUUID")

    override fun fromJson(reader: JsonReader): GiftInput {
        reader.beginObject()
        var nftUUID: String? = null
        var profileUUID: String? = null
        var postUUID: String? = null
        // each bit left set marks a field that was absent and takes its default
        var mask = -1
        while (reader.hasNext()) {
            // Option indexes 0, 1 and 2 follow the key order in options. Each case clears the
            // matching bit 1, 2 or 4.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    nftUUID = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    profileUUID = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    postUUID = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three bits are cleared, so -1 has become -8 (binary ...11111000). Example: if only
        // "nft_uuid" is present, the mask is -2, with bits 1 and 2 still set, and the reflective
        // path runs.
        if (mask == -8) {
            return GiftInput(
                nftUUID = nftUUID,
                profileUUID = profileUUID,
                postUUID = postUUID,
            )
        }
        // some fields were missing: use the synthetic defaults constructor
        val localConstructor: Constructor<GiftInput> = this.constructorRef
            ?: GiftInput::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker parameter of the synthetic
        // constructor. The mask tells it which fields to replace with their defaults.
        return localConstructor.newInstance(nftUUID, profileUUID, postUUID, mask, null)
    }

    /**
     * Null input is rejected rather than written as JSON null. Null fields are still written under
     * their keys.
     */
    override fun toJson(writer: JsonWriter, value: GiftInput?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nft_uuid")
        nullableStringAdapter.toJson(writer, value.nftUUID)
        writer.name("profile_uuid")
        nullableStringAdapter.toJson(writer, value.profileUUID)
        writer.name("post_uuid")
        nullableStringAdapter.toJson(writer, value.postUUID)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GiftInput)"
}
