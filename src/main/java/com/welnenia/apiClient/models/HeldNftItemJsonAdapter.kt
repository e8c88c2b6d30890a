/*
 * Converts HeldNftItem to and from JSON, mapping snake_case keys onto the model's four nullable
 * properties. Each value is handled by a child adapter obtained from the shared Moshi instance
 * when the adapter is built, so date and profile formats are decided by whatever adapters that
 * Moshi has registered. fromJson collects fields in any order and skips unknown keys. toJson
 * writes all four keys in a fixed order.
 */
package com.welnenia.apiClient.models

import org.threeten.bp.OffsetDateTime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HeldNftItemJsonAdapter(moshi: Moshi) : JsonAdapter<HeldNftItem>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("nft_uuid", "nft_edition", "created_at", "owner")

    /**
     * The last argument is the property name that Moshi uses when it reports a failure for this
     * field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nftUUID")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "nftEdition"
        )

    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
        moshi.adapter(
            OffsetDateTime::class.java,
            emptySet(),
            "createdAt"
        )

    private val nullableProfileMiniAdapter: JsonAdapter<ProfileMini?> =
        moshi.adapter(
            ProfileMini::class.java,
            emptySet(),
            "owner"
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(HeldNftItem)"

    override fun fromJson(reader: JsonReader): HeldNftItem {
        var nftUUID: String? = null
        var nftEdition: Int? = null
        var createdAt: OffsetDateTime? = null
        var owner: ProfileMini? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // The numbers match the positions of the names in options, so reordering that list
            // without changing these branches would send values to the wrong fields.
            when (reader.selectName(options)) {
                0 -> nftUUID = nullableStringAdapter.fromJson(reader)
                1 -> nftEdition = nullableIntAdapter.fromJson(reader)
                2 -> createdAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                // The nested object is decoded entirely by the ProfileMini adapter, which consumes
                // its whole value.
                3 -> owner = nullableProfileMiniAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // No property has a default, so the primary constructor is always used; a missing key
        // simply gives null.
        return HeldNftItem(
            nftUUID = nftUUID,
            nftEdition = nftEdition,
            createdAt = createdAt,
            owner = owner,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HeldNftItem?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Keys are written in this fixed order whatever order they were read in.
        writer.name("nft_uuid")

        nullableStringAdapter.toJson(writer, value_.nftUUID)

        writer.name("nft_edition")

        nullableIntAdapter.toJson(writer, value_.nftEdition)

        writer.name("created_at")

        nullableOffsetDateTimeAdapter.toJson(writer, value_.createdAt)

        writer.name("owner")

        nullableProfileMiniAdapter.toJson(writer, value_.owner)

        writer.endObject()
    }
}
