/*
 * Converts ListedNftItem to and from JSON with one delegate adapter per field type, each obtained
 * from the Moshi instance once at construction. fromJson walks the object's keys, matches each
 * against the options table and collects the values into locals before calling the constructor.
 * toJson writes all eight keys in a fixed order. Every property is nullable and none is checked as
 * required, so any subset of keys yields an item.
 */
package com.welnenia.apiClient.models

import app.domain.Currency2 as BaseCurrency
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class ListedNftItemJsonAdapter(moshi: Moshi) : JsonAdapter<ListedNftItem>() {
    /**
     * Key order here fixes the indexes that selectName returns, and the when branches in fromJson
     * rely on those indexes. Adding or reordering a key means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "nft_uuid", "repost_uuid", "price", "currency", "nft_edition", "pricing", "locked",
        "owner",
    )

    /**
     * One String adapter serves both nft_uuid and repost_uuid. The last argument only names the
     * property in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nftUUID")

    /**
     * javaObjectType asks for the boxed Long adapter, so a JSON null can come back as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "price")

    private val nullableBaseCurrencyAdapter: JsonAdapter<BaseCurrency?> =
        moshi.adapter(BaseCurrency::class.java, emptySet(), "currency")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "nftEdition")

    private val nullablePricingAdapter: JsonAdapter<Pricing?> =
        moshi.adapter(Pricing::class.java, emptySet(), "pricing")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "locked")

    private val nullableProfileMiniAdapter: JsonAdapter<ProfileMini?> =
        moshi.adapter(ProfileMini::class.java, emptySet(), "owner")

    override fun fromJson(reader: JsonReader): ListedNftItem? {
        // Locals start as null, so a key absent from the JSON leaves its property null in the
        // result. If a key repeats, the later value overwrites the earlier one.
        var nftUUID: String? = null
        var repostUuid: String? = null
        var price: Long? = null
        var currency: BaseCurrency? = null
        var nftEdition: Int? = null
        var pricing: Pricing? = null
        var locked: Boolean? = null
        var owner: ProfileMini? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    nftUUID = nullableStringAdapter.fromJson(reader)
                    continue
                }

                1 -> {
                    repostUuid = nullableStringAdapter.fromJson(reader)
                    continue
                }

                2 -> {
                    price = nullableLongAdapter.fromJson(reader)
                    continue
                }

                3 -> {
                    currency = nullableBaseCurrencyAdapter.fromJson(reader)
                    continue
                }

                4 -> {
                    nftEdition = nullableIntAdapter.fromJson(reader)
                    continue
                }

                5 -> {
                    pricing = nullablePricingAdapter.fromJson(reader)
                    continue
                }
                6 -> {
                    locked = nullableBooleanAdapter.fromJson(reader)
                    continue
                }
                7 -> {
                    owner = nullableProfileMiniAdapter.fromJson(reader)
                    continue
                }
                -1 -> {
                    // An unknown key is skipped together with its whole value, nested objects
                    // included, so extra fields from the server do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        // endObject consumes the closing brace and must run only after the loop has read every
        // key.
        reader.endObject()
        return ListedNftItem(
            nftUUID = nftUUID,
            repostUuid = repostUuid,
            price = price,
            currency = currency,
            nftEdition = nftEdition,
            pricing = pricing,
            locked = locked,
            owner = owner,
        )

    }

    override fun toJson(writer: JsonWriter, value: ListedNftItem?) {
        // A null value throws here with this message. Callers that need null output wrap the
        // adapter with nullSafe().
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        val ok = value!!

        // All eight keys are written every time, with null properties passed to their adapters,
        // under the same names fromJson reads.
        writer.beginObject()
        writer.name("nft_uuid")
        nullableStringAdapter.toJson(writer, ok.nftUUID)
        writer.name("repost_uuid")
        nullableStringAdapter.toJson(writer, ok.repostUuid)
        writer.name("price")
        nullableLongAdapter.toJson(writer, ok.price)
        writer.name("currency")
        nullableBaseCurrencyAdapter.toJson(writer, ok.currency)
        writer.name("nft_edition")
        nullableIntAdapter.toJson(writer, ok.nftEdition)
        writer.name("pricing")
        nullablePricingAdapter.toJson(writer, ok.pricing)
        writer.name("locked")
        nullableBooleanAdapter.toJson(writer, ok.locked)
        writer.name("owner")
        nullableProfileMiniAdapter.toJson(writer, ok.owner)
        writer.endObject()

    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ListedNftItem)"
    }
}
