/*
 * Converts NftPublic to and from JSON through Moshi's streaming reader and writer. The constructor
 * resolves one delegate adapter per field type from the shared Moshi instance. fromJson walks the
 * object's keys and matches each against a fixed option list whose positions drive a when branch,
 * then checks that every non-null property arrived before it builds the object. toJson writes all
 * eighteen keys in declaration order through the same delegates.
 */
package com.welnenia.apiClient.models

import app.domain.BlockchainHash
import app.domain.BlockchainUrl
import app.domain.ProductType
import org.threeten.bp.OffsetDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NftPublicJsonAdapter(moshi: Moshi): JsonAdapter<NftPublic>() {
    /**
     * Positions here are the branch numbers in fromJson, so inserting or reordering a name shifts
     * every later branch and must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "type", "created_at", "content_uuid", "creator_uuid",
            "owner_uuid", "repost_uuid", "edition", "title", "owned", "listed", "expiration_time",
            "location", "blockchain_hash", "blockchain_url", "blockchain_pending", "token_id", "pricing")

    /**
     * The last argument is the property name Moshi uses in error messages; this one String adapter
     * serves both uuid and title, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val niftyTypeAdapter: JsonAdapter<ProductType> = moshi.adapter(ProductType::class.java, emptySet(), "type")

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> = moshi.adapter(OffsetDateTime::class.java, emptySet(), "createdAt")

    /**
     * Same lookup as stringAdapter but typed nullable, and shared by every optional string field:
     * contentUUID, creatorUUID, ownerUUID, repostUUID, location and tokenId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "contentUUID")

    /**
     * The primitive class is requested so a JSON number is read into Int; javaPrimitiveType is
     * non-null for Int, so the !! cannot throw.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "edition")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isOwned")

    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> = moshi.adapter(OffsetDateTime::class.java, emptySet(), "expirationTime")

    private val nullableBlockchainHashAdapter: JsonAdapter<BlockchainHash?> = moshi.adapter(BlockchainHash::class.java, emptySet(), "blockchainHash")

    private val nullableBlockchainUrlAdapter: JsonAdapter<BlockchainUrl?> = moshi.adapter(BlockchainUrl::class.java, emptySet(), "blockchainUrl")

    /**
     * Uses the boxed Boolean class, unlike booleanAdapter, so blockchainPending can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java, emptySet(), "blockchainPending")

    private val nullablePricingAdapter: JsonAdapter<Pricing?> = moshi.adapter(Pricing::class.java, emptySet(), "pricing")

    /**
     * Every local starts null so that, after the loop, null means the key never appeared; a key
     * that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): NftPublic? {
        var uuid: String? = null
        var type: ProductType? = null
        var createdAt: OffsetDateTime? = null
        var contentUUID: String? = null
        var creatorUUID: String? = null
        var ownerUUID: String? = null
        var repostUUID: String? = null
        var edition: Int? = null
        var title: String? = null
        var isOwned: Boolean? = null
        var isListed: Boolean? = null
        var expirationTime: OffsetDateTime? = null
        var location: String? = null
        var blockchainHash: BlockchainHash? = null
        var blockchainUrl: BlockchainUrl? = null
        var blockchainPending: Boolean? = null
        var tokenId: String? = null
        var pricing: Pricing? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for a name not
            // in the list.
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // Required fields reject an explicit JSON null at once with a
                    // JsonDataException that names both the Kotlin property and the JSON key.
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                }
                1 -> {
                    type = niftyTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    createdAt = offsetDateTimeAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "created_at", reader)
                    }
                }
                // Optional fields treat an explicit null and an absent key alike; both leave the
                // local null.
                3 -> contentUUID = nullableStringAdapter.fromJson(reader)
                4 -> creatorUUID = nullableStringAdapter.fromJson(reader)
                5 -> ownerUUID = nullableStringAdapter.fromJson(reader)
                6 -> repostUUID = nullableStringAdapter.fromJson(reader)
                7 -> {
                    edition = intAdapter.fromJson(reader)
                    if (edition == null) {
                        throw Util.unexpectedNull("edition", "edition", reader)
                    }
                }
                8 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                9 -> {
                    isOwned = booleanAdapter.fromJson(reader)
                    if (isOwned == null) {
                        throw Util.unexpectedNull("isOwned", "owned", reader)
                    }
                }
                10 -> {
                    isListed = booleanAdapter.fromJson(reader)
                    if (isListed == null) {
                        throw Util.unexpectedNull("isListed", "listed", reader)
                    }
                }
                11 -> expirationTime = nullableOffsetDateTimeAdapter.fromJson(reader)
                12 -> location = nullableStringAdapter.fromJson(reader)
                13 -> blockchainHash = nullableBlockchainHashAdapter.fromJson(reader)
                14 -> blockchainUrl = nullableBlockchainUrlAdapter.fromJson(reader)
                15 -> blockchainPending = nullableBooleanAdapter.fromJson(reader)
                16 -> tokenId = nullableStringAdapter.fromJson(reader)
                17 -> pricing = nullablePricingAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required key that never appeared fails here; for example, a payload with no "edition"
        // key gets through the loop but throws missingProperty for edition.
        if (uuid == null) throw Util.missingProperty("uuid", "uuid", reader)
        if (type == null) throw Util.missingProperty("type", "type", reader)
        if (createdAt == null) throw Util.missingProperty("createdAt", "created_at", reader)
        if (edition == null) throw Util.missingProperty("edition", "edition", reader)
        if (title == null) throw Util.missingProperty("title", "title", reader)
        if (isOwned == null) throw Util.missingProperty("isOwned", "owned", reader)
        if (isListed == null) throw Util.missingProperty("isListed", "listed", reader)

        // The !! calls cannot throw, because each required local was checked just above.
        return NftPublic(
                uuid,
                type!!,
                createdAt!!,
                contentUUID,
                creatorUUID,
                ownerUUID,
                repostUUID,
                edition!!,
                title!!,
                isOwned!!,
                isListed!!,
                expirationTime,
                location,
                blockchainHash,
                blockchainUrl,
                blockchainPending,
                tokenId,
                pricing
        )
    }

    override fun toJson(writer: JsonWriter, value_: NftPublic?) {
        // The adapter itself rejects a null value; wrapping it with nullSafe() makes Moshi write
        // JSON null instead.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Optional fields are passed on even when null; whether a null key is actually written
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("type")
        niftyTypeAdapter.toJson(writer, value_.type)
        writer.name("created_at")
        offsetDateTimeAdapter.toJson(writer, value_.createdAt)
        writer.name("content_uuid")
        nullableStringAdapter.toJson(writer, value_.contentUUID)
        writer.name("creator_uuid")
        nullableStringAdapter.toJson(writer, value_.creatorUUID)
        writer.name("owner_uuid")
        nullableStringAdapter.toJson(writer, value_.ownerUUID)
        writer.name("repost_uuid")
        nullableStringAdapter.toJson(writer, value_.repostUUID)
        writer.name("edition")
        intAdapter.toJson(writer, value_.edition)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("owned")
        booleanAdapter.toJson(writer, value_.isOwned)
        writer.name("listed")
        booleanAdapter.toJson(writer, value_.isListed)
        writer.name("expiration_time")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.expirationTime)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value_.location)
        writer.name("blockchain_hash")
        nullableBlockchainHashAdapter.toJson(writer, value_.blockchainHash)
        writer.name("blockchain_url")
        nullableBlockchainUrlAdapter.toJson(writer, value_.blockchainUrl)
        writer.name("blockchain_pending")
        nullableBooleanAdapter.toJson(writer, value_.blockchainPending)
        writer.name("token_id")
        nullableStringAdapter.toJson(writer, value_.tokenId)
        writer.name("pricing")
        nullablePricingAdapter.toJson(writer, value_.pricing)
        writer.endObject()
    }

    /**
     * Gives a readable label, GeneratedJsonAdapter(NftPublic), in logs and error messages.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(${"NftPublic"})"
    }
}
