/*
 * Converts PublicNFTRepostMini to and from a JSON object with snake_case keys using Moshi. The
 * constructor gets one delegate adapter per field type from the given Moshi instance. fromJson
 * walks the object and sends each recognised key to its delegate by its position in options, then
 * builds the model once the object is closed. Only post_uuid, nft_uuid and nft_edition are
 * required: an explicit null for one of them fails at once, and a missing one fails after the
 * object ends. toJson emits all sixteen keys in the same order as options.
 */
package com.welnenia.apiClient.models

import app.domain.BlockchainUrl
import app.domain.CardKind
import app.domain.Currency2
import org.threeten.bp.OffsetDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PublicNFTRepostMiniJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PublicNFTRepostMini>() {
    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this exact order, and inserting a key here shifts every later branch. Three keys differ from
     * their property names: nft_role feeds niftyRole, and transaction_price and currency feed the
     * two properties ending in PopulatedForWalletCalls.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "post_uuid", "asset", "post_caption", "source_post_uuid", "nft_uuid", "nft_title",
        "nft_edition", "nft_blockchain_url", "creator_uuid", "creator_handle",
        "creator_avatar_asset", "reveal_date", "nft_created_at", "nft_role",
        "transaction_price", "currency"
    )
    /**
     * One non-null String adapter is shared by both required string fields, post_uuid and
     * nft_uuid. A null it returns is turned into an error at each call site rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "postUUID")
    private val nullableAssetMiniAdapter: JsonAdapter<AssetMini?> =
        moshi.adapter(AssetMini::class.java, emptySet(), "asset")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "postCaption")
    /**
     * Primitive int adapter, used only for the required nft_edition.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "nftEdition")
    private val nullableBlockchainUrlAdapter: JsonAdapter<BlockchainUrl?> =
        moshi.adapter(BlockchainUrl::class.java, emptySet(), "nftBlockchainUrl")
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "revealDate")
    private val nullableNiftyRoleAdapter: JsonAdapter<CardKind?> =
        moshi.adapter(CardKind::class.java, emptySet(), "niftyRole")
    /**
     * javaObjectType asks for the boxed java.lang.Long instead of primitive long, so a JSON null
     * in transaction_price decodes to null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "transactionPricePopulatedForWalletCalls")
    private val nullableBaseCurrencyAdapter: JsonAdapter<Currency2?> =
        moshi.adapter(Currency2::class.java, emptySet(), "currencyPopulatedForWalletCalls")
    
    override fun toString(): String = "GeneratedJsonAdapter(PublicNFTRepostMini)"
    
    /**
     * Each local stays null until its key is read. A key that appears twice keeps its last value.
     * A nullable key given as JSON null ends up null, the same as if it were absent.
     */
    override fun fromJson(reader: JsonReader): PublicNFTRepostMini {
        var postUUID: String? = null
        var asset: AssetMini? = null
        var postCaption: String? = null
        var sourcePostUUID: String? = null
        var nftUUID: String? = null
        var nftTitle: String? = null
        var nftEdition: Int? = null
        var nftBlockchainUrl: BlockchainUrl? = null
        var creatorUUID: String? = null
        var creatorHandle: String? = null
        var creatorAvatarAsset: AssetMini? = null
        var revealDate: OffsetDateTime? = null
        var nftCreatedAt: OffsetDateTime? = null
        var niftyRole: CardKind? = null
        var transactionPrice: Long? = null
        var currency: Currency2? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required field fails here, before the rest of the object
                // is read, and the error names both the property and the JSON key.
                0 -> postUUID = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("postUUID", "post_uuid", reader)
                1 -> asset = nullableAssetMiniAdapter.fromJson(reader)
                2 -> postCaption = nullableStringAdapter.fromJson(reader)
                3 -> sourcePostUUID = nullableStringAdapter.fromJson(reader)
                4 -> nftUUID = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("nftUUID", "nft_uuid", reader)
                5 -> nftTitle = nullableStringAdapter.fromJson(reader)
                6 -> nftEdition = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("nftEdition", "nft_edition", reader)
                7 -> nftBlockchainUrl = nullableBlockchainUrlAdapter.fromJson(reader)
                8 -> creatorUUID = nullableStringAdapter.fromJson(reader)
                9 -> creatorHandle = nullableStringAdapter.fromJson(reader)
                10 -> creatorAvatarAsset = nullableAssetMiniAdapter.fromJson(reader)
                11 -> revealDate = nullableOffsetDateTimeAdapter.fromJson(reader)
                12 -> nftCreatedAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                13 -> niftyRole = nullableNiftyRoleAdapter.fromJson(reader)
                14 -> transactionPrice = nullableLongAdapter.fromJson(reader)
                15 -> currency = nullableBaseCurrencyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned on the next
                    // key, so unrecognised keys are ignored rather than failing the read.
                    reader.skipValue()
                }
            }
        }
        // A required key that never appeared is only caught after endObject, by the
        // missingProperty checks below.
        reader.endObject()
        // Example: an object with post_uuid and nft_uuid but no nft_edition passes the loop and
        // then fails here with missingProperty for nftEdition, because no default edition exists.
        return PublicNFTRepostMini(
            postUUID = postUUID ?: throw missingProperty("postUUID", "post_uuid", reader),
            asset = asset,
            postCaption = postCaption,
            sourcePostUUID = sourcePostUUID,
            nftUUID = nftUUID ?: throw missingProperty("nftUUID", "nft_uuid", reader),
            nftTitle = nftTitle,
            nftEdition = nftEdition ?: throw missingProperty("nftEdition", "nft_edition", reader),
            nftBlockchainUrl = nftBlockchainUrl,
            creatorUUID = creatorUUID,
            creatorHandle = creatorHandle,
            creatorAvatarAsset = creatorAvatarAsset,
            revealDate = revealDate,
            nftCreatedAt = nftCreatedAt,
            niftyRole = niftyRole,
            transactionPricePopulatedForWalletCalls = transactionPrice,
            currencyPopulatedForWalletCalls = currency
        )
    }
    
    /**
     * Every property is written under its JSON key in options order. Nullable properties go
     * through their nullable delegates, so the writer's serializeNulls setting decides whether
     * null entries appear.
     */
    override fun toJson(writer: JsonWriter, value_: PublicNFTRepostMini?) {
        if (value_ == null) {
            // A null model is refused; callers holding a possibly null value must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("post_uuid")
        stringAdapter.toJson(writer, value_.postUUID)
        writer.name("asset")
        nullableAssetMiniAdapter.toJson(writer, value_.asset)
        writer.name("post_caption")
        nullableStringAdapter.toJson(writer, value_.postCaption)
        writer.name("source_post_uuid")
        nullableStringAdapter.toJson(writer, value_.sourcePostUUID)
        writer.name("nft_uuid")
        stringAdapter.toJson(writer, value_.nftUUID)
        writer.name("nft_title")
        nullableStringAdapter.toJson(writer, value_.nftTitle)
        writer.name("nft_edition")
        intAdapter.toJson(writer, value_.nftEdition)
        writer.name("nft_blockchain_url")
        nullableBlockchainUrlAdapter.toJson(writer, value_.nftBlockchainUrl)
        writer.name("creator_uuid")
        nullableStringAdapter.toJson(writer, value_.creatorUUID)
        writer.name("creator_handle")
        nullableStringAdapter.toJson(writer, value_.creatorHandle)
        writer.name("creator_avatar_asset")
        nullableAssetMiniAdapter.toJson(writer, value_.creatorAvatarAsset)
        writer.name("reveal_date")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.revealDate)
        writer.name("nft_created_at")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.nftCreatedAt)
        writer.name("nft_role")
        nullableNiftyRoleAdapter.toJson(writer, value_.niftyRole)
        writer.name("transaction_price")
        nullableLongAdapter.toJson(writer, value_.transactionPricePopulatedForWalletCalls)
        writer.name("currency")
        nullableBaseCurrencyAdapter.toJson(writer, value_.currencyPopulatedForWalletCalls)
        writer.endObject()
    }
}
