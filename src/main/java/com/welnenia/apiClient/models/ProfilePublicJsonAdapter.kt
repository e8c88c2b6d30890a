/*
 * Converts ProfilePublic to and from JSON objects with Moshi, mapping snake_case keys to
 * properties. fromJson reads the object once, matching each key by its index in options and
 * decoding the value with one of the per-type adapters built in the constructor. While reading, it
 * records in two bitmasks which optional keys appeared. When all of them appeared it calls the
 * primary constructor; otherwise it calls Kotlin's default-arguments constructor through a cached,
 * reflectively found Constructor, so absent properties take the defaults ProfilePublic declares.
 * toJson writes every property back in options order through the same adapters.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [ProfilePublic].
 */
class ProfilePublicJsonAdapter(moshi: Moshi) : JsonAdapter<ProfilePublic>() {

    @Volatile
    private var constructorRef: Constructor<ProfilePublic>? = null

    /**
     * Each name's position is the index selectName returns and the index that the when in fromJson
     * switches on, so these names must stay in this order. Inserting a name shifts every later
     * branch and mask bit. Positions 32 to 34 are the ones whose bits live in mask1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid", "handle", "full_name", "email", "bio",
        "subtitle", "website", "category_name", "tags", "location_string",
        "verified", "missing_fields", "links", "favorite_profiles", "featured_content",
        "extras", "avatar", "avatar_skipped", "cover_assets", "recent_posts",
        "boards", "followees", "followers", "feature_flags", "can_impersonate",
        "followee_count", "follower_count", "my_collector_badge", "my_creator_badge",
        "has_public_collected_nfts", "has_public_created_nfts", "balances",
        "blockchain_address", "override_nft_max_editions", "verification_level"
    )

    /**
     * Non-null adapter used only for uuid; fromJson rejects a JSON null here instead of storing
     * it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    /**
     * Shared by every nullable String property: handle, full_name, email, bio, subtitle, website,
     * category_name, location_string, blockchain_address and verification_level.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "handle")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")
    /**
     * Uses the boxed Boolean type so JSON null is accepted; shared by verified, avatar_skipped and
     * my_creator_badge.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "verified")
    private val nullableListOfMissingFieldsAdapter: JsonAdapter<List<ProfilePublic.ProfileMissingField>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProfilePublic.ProfileMissingField::class.java), emptySet(), "missingFields")
    private val nullableListOfProfileLinkAdapter: JsonAdapter<List<ProfileLink>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProfileLink::class.java), emptySet(), "links")
    /**
     * One adapter serves favorite_profiles, followees and followers, which all decode to
     * List<ProfileNano>.
     */
    private val nullableListOfProfileNanoAdapter: JsonAdapter<List<ProfileNano>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProfileNano::class.java), emptySet(), "favoriteProfiles")
    private val nullableListOfItemAdapter: JsonAdapter<List<Item>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java), emptySet(), "featuredContent")
    /**
     * Because the value type is Any, Moshi decodes nested extras values generically into maps,
     * lists, strings, booleans and Doubles for numbers.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "extras")
    private val nullableAssetAdapter: JsonAdapter<Asset?> = moshi.adapter(Asset::class.java, emptySet(), "avatar")
    private val nullableListOfAssetAdapter: JsonAdapter<List<Asset>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Asset::class.java), emptySet(), "coverAssets")
    private val nullableListOfPostAdapter: JsonAdapter<List<Post>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Post::class.java), emptySet(), "recentPosts")
    private val nullableListOfBoardAdapter: JsonAdapter<List<Board>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Board::class.java), emptySet(), "boards")
    private val nullableFeatureFlagsAdapter: JsonAdapter<FeatureFlags?> =
        moshi.adapter(FeatureFlags::class.java, emptySet(), "featureFlags")
    private val nullableListOfProfilePrivateBriefAdapter: JsonAdapter<List<ProfilePrivateBrief>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProfilePrivateBrief::class.java), emptySet(), "canImpersonate")
    /**
     * Boxed Int adapter shared by followee_count, follower_count, my_collector_badge and
     * override_nft_max_editions.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "followeeCount")
    /**
     * Primitive Boolean adapter for the two has_public_* flags; those properties are non-null, so
     * fromJson throws when either JSON value is null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasPublicCollectedNfts")
    private val nullableBalanceAdapter: JsonAdapter<Balance?> = moshi.adapter(Balance::class.java, emptySet(), "balances")

    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("ProfilePublic").append(')')
        }
    }

    /**
     * Reads one JSON object and builds a ProfilePublic, throwing a JsonDataException from Util
     * when uuid is absent or null, or when a has_public_* flag is null. Unknown keys are skipped.
     * A repeated key overwrites the earlier value, and its mask bit simply stays cleared.
     */
    override fun fromJson(reader: JsonReader): ProfilePublic? {
        // A cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1
        // Bits 0 to 2 of mask1 cover option positions 32 to 34, because an Int holds only 32 flags
        // and mask0 already covers positions 0 to 31.
        var mask1 = -1

        // Each f_ local holds null until its key is seen; uuid stays nullable here so its absence
        // can be detected after the loop.
        var f_uuid: String? = null
        var f_handle: String? = null
        var f_fullName: String? = null
        var f_email: String? = null
        var f_bio: String? = null
        var f_subtitle: String? = null
        var f_website: String? = null
        var f_categoryName: String? = null
        var f_tags: List<String>? = null
        var f_locationString: String? = null
        var f_verified: Boolean? = null
        var f_missingFields: List<ProfilePublic.ProfileMissingField>? = null
        var f_links: List<ProfileLink>? = null
        var f_favoriteProfiles: List<ProfileNano>? = null
        var f_featuredContent: List<Item>? = null
        var f_extras: Map<String, Any>? = null
        var f_avatar: Asset? = null
        var f_avatarSkipped: Boolean? = null
        var f_coverAssets: List<Asset>? = null
        var f_recentPosts: List<Post>? = null
        var f_boards: List<Board>? = null
        var f_followees: List<ProfileNano>? = null
        var f_followers: List<ProfileNano>? = null
        var f_featureFlags: FeatureFlags? = null
        var f_canImpersonate: List<ProfilePrivateBrief>? = null
        var f_followeeCount: Int? = null
        var f_followerCount: Int? = null
        var f_myCollectorBadge: Int? = null
        var f_myCreatorBadge: Boolean? = null
        // The non-null flags start at false. If their key never appears, that false is passed
        // along, but because the bit is still set the default-arguments constructor uses the
        // declared default instead.
        var f_hasPublicCollectedNfts: Boolean = false
        var f_hasPublicCreatedNfts: Boolean = false
        var f_balances: Balance? = null
        var f_blockchainAddress: String? = null
        var f_overrideNftMaxEditions: Int? = null
        var f_verificationLevel: String? = null

        // beginObject throws if the next token does not open an object, so an array or primitive
        // here fails before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unlisted key; that key
            // and its value are then skipped so the reader moves on to the next key.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // uuid clears no mask bit because it is required: a JSON null throws here, while
                // an absent key throws only when the object is built.
                0  -> f_uuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                // handle also clears no bit, so a missing handle simply leaves null.
                1  -> f_handle = nullableStringAdapter.fromJson(reader)
                // Each optional key at index N clears bit N of mask0. Here index 2 gives -1 and
                // 0xFFFFFFFB, which is -5: all ones except bit 2.
                2  -> { mask0 = mask0 and 0xFFFFFFFB.toInt(); f_fullName = nullableStringAdapter.fromJson(reader) }
                3  -> { mask0 = mask0 and 0xFFFFFFF7.toInt(); f_email = nullableStringAdapter.fromJson(reader) }
                4  -> { mask0 = mask0 and 0xFFFFFFEF.toInt(); f_bio = nullableStringAdapter.fromJson(reader) }
                5  -> { mask0 = mask0 and 0xFFFFFFDF.toInt(); f_subtitle = nullableStringAdapter.fromJson(reader) }
                6  -> { mask0 = mask0 and 0xFFFFFFBF.toInt(); f_website = nullableStringAdapter.fromJson(reader) }
                7  -> { mask0 = mask0 and 0xFFFFFF7F.toInt(); f_categoryName = nullableStringAdapter.fromJson(reader) }
                8  -> { mask0 = mask0 and 0xFFFFFEFF.toInt(); f_tags = nullableListOfStringAdapter.fromJson(reader) }
                9  -> { mask0 = mask0 and 0xFFFFFDFF.toInt(); f_locationString = nullableStringAdapter.fromJson(reader) }
                10 -> { mask0 = mask0 and 0xFFFFFBFF.toInt(); f_verified = nullableBooleanAdapter.fromJson(reader) }
                11 -> { mask0 = mask0 and 0xFFFFF7FF.toInt(); f_missingFields = nullableListOfMissingFieldsAdapter.fromJson(reader) }
                12 -> { mask0 = mask0 and 0xFFFFEFFF.toInt(); f_links = nullableListOfProfileLinkAdapter.fromJson(reader) }
                13 -> { mask0 = mask0 and 0xFFFFDFFF.toInt(); f_favoriteProfiles = nullableListOfProfileNanoAdapter.fromJson(reader) }
                14 -> { mask0 = mask0 and 0xFFFFBFFF.toInt(); f_featuredContent = nullableListOfItemAdapter.fromJson(reader) }
                15 -> { mask0 = mask0 and 0xFFFF7FFF.toInt(); f_extras = nullableMapOfStringAnyAdapter.fromJson(reader) }
                16 -> { mask0 = mask0 and 0xFFFEFFFF.toInt(); f_avatar = nullableAssetAdapter.fromJson(reader) }
                17 -> { mask0 = mask0 and 0xFFFDFFFF.toInt(); f_avatarSkipped = nullableBooleanAdapter.fromJson(reader) }
                18 -> { mask0 = mask0 and 0xFFFBFFFF.toInt(); f_coverAssets = nullableListOfAssetAdapter.fromJson(reader) }
                19 -> { mask0 = mask0 and 0xFFF7FFFF.toInt(); f_recentPosts = nullableListOfPostAdapter.fromJson(reader) }
                20 -> { mask0 = mask0 and 0xFFEFFFFF.toInt(); f_boards = nullableListOfBoardAdapter.fromJson(reader) }
                21 -> { mask0 = mask0 and 0xFFDFFFFF.toInt(); f_followees = nullableListOfProfileNanoAdapter.fromJson(reader) }
                22 -> { mask0 = mask0 and 0xFFBFFFFF.toInt(); f_followers = nullableListOfProfileNanoAdapter.fromJson(reader) }
                23 -> { mask0 = mask0 and 0xFF7FFFFF.toInt(); f_featureFlags = nullableFeatureFlagsAdapter.fromJson(reader) }
                24 -> { mask0 = mask0 and 0xFEFFFFFF.toInt(); f_canImpersonate = nullableListOfProfilePrivateBriefAdapter.fromJson(reader) }
                25 -> { mask0 = mask0 and 0xFDFFFFFF.toInt(); f_followeeCount = nullableIntAdapter.fromJson(reader) }
                26 -> { mask0 = mask0 and 0xFBFFFFFF.toInt(); f_followerCount = nullableIntAdapter.fromJson(reader) }
                27 -> { mask0 = mask0 and 0xF7FFFFFF.toInt(); f_myCollectorBadge = nullableIntAdapter.fromJson(reader) }
                28 -> { mask0 = mask0 and 0xEFFFFFFF.toInt(); f_myCreatorBadge = nullableBooleanAdapter.fromJson(reader) }
                // A JSON null here throws instead of falling back to the default, because the
                // property is a primitive Boolean.
                29 -> { mask0 = mask0 and 0xDFFFFFFF.toInt(); f_hasPublicCollectedNfts = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasPublicCollectedNfts", "has_public_collected_nfts", reader) }
                30 -> { mask0 = mask0 and 0xBFFFFFFF.toInt(); f_hasPublicCreatedNfts = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasPublicCreatedNfts", "has_public_created_nfts", reader) }
                // Index 31 clears the sign bit (0x7FFFFFFF), the last position mask0 can hold.
                31 -> { mask0 = mask0 and 0x7FFFFFFF.toInt(); f_balances = nullableBalanceAdapter.fromJson(reader) }
                // From index 32 on, bit N minus 32 of mask1 is cleared instead, so index 32 clears
                // bit 0.
                32 -> { mask1 = mask1 and 0xFFFFFFFE.toInt(); f_blockchainAddress = nullableStringAdapter.fromJson(reader) }
                33 -> { mask1 = mask1 and 0xFFFFFFFD.toInt(); f_overrideNftMaxEditions = nullableIntAdapter.fromJson(reader) }
                34 -> { mask1 = mask1 and 0xFFFFFFFB.toInt(); f_verificationLevel = nullableStringAdapter.fromJson(reader) }
                else -> {}
            }
        }
        reader.endObject()

        // Every optional property was present, so the primary constructor can be used directly.
        return if (mask0 == 3 && mask1 == -8) {
            // Bits 0 and 1 of mask0 are never cleared, so 3 means bits 2 to 31 are all cleared; -8
            // is 0xFFFFFFF8, meaning bits 0 to 2 of mask1 are cleared. Example: JSON with every
            // key except bio leaves bit 4 set, so mask0 is 19 and the reflective path is taken.
            ProfilePublic(
                uuid = f_uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                handle = f_handle,
                fullName = f_fullName,
                email = f_email,
                bio = f_bio,
                subtitle = f_subtitle,
                website = f_website,
                categoryName = f_categoryName,
                tags = f_tags,
                locationString = f_locationString,
                verified = f_verified,
                missingFields = f_missingFields,
                links = f_links,
                favoriteProfiles = f_favoriteProfiles,
                featuredContent = f_featuredContent,
                extras = f_extras,
                avatar = f_avatar,
                avatarSkipped = f_avatarSkipped,
                coverAssets = f_coverAssets,
                recentPosts = f_recentPosts,
                boards = f_boards,
                followees = f_followees,
                followers = f_followers,
                featureFlags = f_featureFlags,
                canImpersonate = f_canImpersonate,
                followeeCount = f_followeeCount,
                followerCount = f_followerCount,
                myCollectorBadge = f_myCollectorBadge,
                myCreatorBadge = f_myCreatorBadge,
                hasPublicCollectedNfts = f_hasPublicCollectedNfts,
                hasPublicCreatedNfts = f_hasPublicCreatedNfts,
                balances = f_balances,
                blockchainAddress = f_blockchainAddress,
                overrideNftMaxEditions = f_overrideNftMaxEditions,
                verificationLevel = f_verificationLevel
            )
        } else {
            // This path runs when any optional key was absent. The cache is read into a local
            // once, so the null check and the later use see the same value.
            var ctor = constructorRef
            if (ctor == null) {
                // Parameter types must match the default-arguments constructor exactly: boxed
                // types for nullable properties, primitive boolean for the two non-null flags,
                // then the two int masks and the DefaultConstructorMarker that Kotlin appends. Any
                // mismatch makes getDeclaredConstructor throw NoSuchMethodException.
                ctor = ProfilePublic::class.java.getDeclaredConstructor(
                    String::class.java,            // uuid
                    String::class.java,            // handle
                    String::class.java,            // fullName
                    String::class.java,            // email
                    String::class.java,            // bio
                    String::class.java,            // subtitle
                    String::class.java,            // website
                    String::class.java,            // categoryName
                    List::class.java,              // tags
                    String::class.java,            // locationString
                    Boolean::class.javaObjectType, // verified
                    List::class.java,              // missingFields
                    List::class.java,              // links
                    List::class.java,              // favoriteProfiles
                    List::class.java,              // featuredContent
                    Map::class.java,               // extras
                    Asset::class.java,             // avatar
                    Boolean::class.javaObjectType, // avatarSkipped
                    List::class.java,              // coverAssets
                    List::class.java,              // recentPosts
                    List::class.java,              // boards
                    List::class.java,              // followees
                    List::class.java,              // followers
                    FeatureFlags::class.java,      // featureFlags
                    List::class.java,              // canImpersonate
                    Int::class.javaObjectType,     // followeeCount
                    Int::class.javaObjectType,     // followerCount
                    Int::class.javaObjectType,     // myCollectorBadge
                    Boolean::class.javaObjectType, // myCreatorBadge
                    Boolean::class.java,           // hasPublicCollectedNfts
                    Boolean::class.java,           // hasPublicCreatedNfts
                    Balance::class.java,           // balances
                    String::class.java,            // blockchainAddress
                    Int::class.javaObjectType,     // overrideNftMaxEditions
                    String::class.java,            // verificationLevel
                    Int::class.javaPrimitiveType,  // mask0
                    Int::class.javaPrimitiveType,  // mask1
                    DefaultConstructorMarker::class.java
                ).also { constructorRef = it }
            }
            // Arguments follow the declared parameter order, the masks tell the constructor which
            // arguments to replace with defaults, and the marker is passed as null. Example: a
            // body with only uuid and email gives mask0 = -9 (only bit 3 cleared) and mask1 = -1.
            // Every masked property except email then takes its default.
            ctor.newInstance(
                f_uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                f_handle, f_fullName, f_email, f_bio, f_subtitle, f_website, f_categoryName,
                f_tags, f_locationString, f_verified, f_missingFields, f_links, f_favoriteProfiles,
                f_featuredContent, f_extras, f_avatar, f_avatarSkipped, f_coverAssets,
                f_recentPosts, f_boards, f_followees, f_followers, f_featureFlags, f_canImpersonate,
                f_followeeCount, f_followerCount, f_myCollectorBadge, f_myCreatorBadge,
                f_hasPublicCollectedNfts, f_hasPublicCreatedNfts, f_balances, f_blockchainAddress,
                f_overrideNftMaxEditions, f_verificationLevel,
                mask0, mask1, null
            )
        }
    }

    /**
     * Writes every property under its snake_case key in options order, mirroring the keys fromJson
     * reads. Nullable values are handed to their adapters even when null, so the writer's
     * serializeNulls setting decides whether a JSON null or nothing is emitted.
     */
    override fun toJson(writer: JsonWriter, value: ProfilePublic?) {
        // This adapter accepts only a value; handling a null ProfilePublic is left to a nullSafe()
        // wrapper.
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("uuid");       stringAdapter.toJson(writer, value.uuid)
        writer.name("handle");     nullableStringAdapter.toJson(writer, value.handle)
        writer.name("full_name");  nullableStringAdapter.toJson(writer, value.fullName)
        writer.name("email");      nullableStringAdapter.toJson(writer, value.email)
        writer.name("bio");        nullableStringAdapter.toJson(writer, value.bio)
        writer.name("subtitle");   nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name("website");    nullableStringAdapter.toJson(writer, value.website)
        writer.name("category_name"); nullableStringAdapter.toJson(writer, value.categoryName)
        writer.name("tags");       nullableListOfStringAdapter.toJson(writer, value.tags)
        writer.name("location_string"); nullableStringAdapter.toJson(writer, value.locationString)
        writer.name("verified");   nullableBooleanAdapter.toJson(writer, value.verified)
        writer.name("missing_fields"); nullableListOfMissingFieldsAdapter.toJson(writer, value.missingFields)
        writer.name("links");      nullableListOfProfileLinkAdapter.toJson(writer, value.links)
        writer.name("favorite_profiles"); nullableListOfProfileNanoAdapter.toJson(writer, value.favoriteProfiles)
        writer.name("featured_content"); nullableListOfItemAdapter.toJson(writer, value.featuredContent)
        writer.name("extras");     nullableMapOfStringAnyAdapter.toJson(writer, value.extras)
        writer.name("avatar");     nullableAssetAdapter.toJson(writer, value.avatar)
        writer.name("avatar_skipped"); nullableBooleanAdapter.toJson(writer, value.avatarSkipped)
        writer.name("cover_assets"); nullableListOfAssetAdapter.toJson(writer, value.coverAssets)
        writer.name("recent_posts"); nullableListOfPostAdapter.toJson(writer, value.recentPosts)
        writer.name("boards");     nullableListOfBoardAdapter.toJson(writer, value.boards)
        writer.name("followees");  nullableListOfProfileNanoAdapter.toJson(writer, value.followees)
        writer.name("followers");  nullableListOfProfileNanoAdapter.toJson(writer, value.followers)
        writer.name("feature_flags"); nullableFeatureFlagsAdapter.toJson(writer, value.featureFlags)
        writer.name("can_impersonate"); nullableListOfProfilePrivateBriefAdapter.toJson(writer, value.canImpersonate)
        writer.name("followee_count"); nullableIntAdapter.toJson(writer, value.followeeCount)
        writer.name("follower_count"); nullableIntAdapter.toJson(writer, value.followerCount)
        writer.name("my_collector_badge"); nullableIntAdapter.toJson(writer, value.myCollectorBadge)
        writer.name("my_creator_badge"); nullableBooleanAdapter.toJson(writer, value.myCreatorBadge)
        // Written through the primitive adapter, so these two keys always carry true or false.
        writer.name("has_public_collected_nfts"); booleanAdapter.toJson(writer, value.hasPublicCollectedNfts)
        writer.name("has_public_created_nfts"); booleanAdapter.toJson(writer, value.hasPublicCreatedNfts)
        writer.name("balances");   nullableBalanceAdapter.toJson(writer, value.balances)
        writer.name("blockchain_address"); nullableStringAdapter.toJson(writer, value.blockchainAddress)
        writer.name("override_nft_max_editions"); nullableIntAdapter.toJson(writer, value.overrideNftMaxEditions)
        writer.name("verification_level"); nullableStringAdapter.toJson(writer, value.verificationLevel)
        writer.endObject()
    }
}
