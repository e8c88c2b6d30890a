/*
 * Converts Post objects to and from JSON objects with Moshi. The constructor looks up one child
 * adapter per value type once, and fromJson and toJson reuse them; several JSON keys share one
 * child adapter. fromJson reads keys in any order into local variables and rejects missing or null
 * required values. It also records in a bit mask which defaulted values were present, and that
 * mask chooses between the primary constructor and a reflective defaults constructor. toJson
 * writes all twenty-three keys in a fixed order. The only mutable state is the cached reflective
 * constructor.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import org.threeten.bp.OffsetDateTime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

/**
 * Uses the Moshi instance only in init to fetch child adapters; it is not kept as a property.
 */
class PostJsonAdapter(moshi: Moshi) : JsonAdapter<Post>() {
  /**
   * Key list matched by selectName. A key's position here is its case number in fromJson and its
   * bit in mask0, so reordering entries would route values to the wrong variables.
   */
  private val options: JsonReader.Options

  private val stringAdapter: JsonAdapter<String>

  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime>

  private val moduleAdapter: JsonAdapter<Module>

  private val nullableBooleanAdapter: JsonAdapter<Boolean?>

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?>

  private val nullableIntAdapter: JsonAdapter<Int?>

  private val nullableCropAdapter: JsonAdapter<Crop?>

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?>

  private val nullableLikeInfoAdapter: JsonAdapter<LikeInfo?>

  private val nullableListOfMentionAdapter: JsonAdapter<List<Mention>?>

  private val nullableListOfFieldsAdapter: JsonAdapter<List<Post.SparseField>?>

  private val nullableNftMintingOptionsAdapter: JsonAdapter<NftMintingOptions?>

  private val nullableNftOfferAdapter: JsonAdapter<NftOffer?>

  private val nullableStringAdapter: JsonAdapter<String?>

  private val nullableNiftyFamilyCountersPublicAdapter: JsonAdapter<NiftyFamilyCountersPublic?>

  @Volatile
  private var constructorRef: Constructor<Post>? = null

  init {
    // For example, "tags" sits at index 11, so it arrives as case 11 and clears bit 11 of mask0.
    val options =
        JsonReader.Options.of(
            "uuid",
            "created_at",
            "updated_at",
            "description",
            "module",
            "profile_uuid",
            "published",
            "timeline_time",
            "featured",
            "gallery_span",
            "gallery_crop",
            "tags",
            "likes",
            "comment_count",
            "mentions",
            "fields",
            "nft_minting_options",
            "nft_offer",
            "attached_nft_uuid",
            "source_post_uuid",
            "folder_uuid",
            "gift_state",
            "family_counters"
        )
    this.options = options
    val moshi = moshi
    // The third argument names the property Moshi reports if it cannot supply an adapter. This
    // adapter also serves description and profile_uuid, and fromJson null-checks all three.
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    this.stringAdapter = stringAdapter
    // Shared by created_at and updated_at. Both are required, so fromJson rejects null for each.
    val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> = moshi.adapter(
        OffsetDateTime::class.java,
        emptySet(), "createdAt"
    )
    this.offsetDateTimeAdapter = offsetDateTimeAdapter
    val moduleAdapter: JsonAdapter<Module> = moshi.adapter(
        Module::class.java,
        emptySet(), "module"
    )
    this.moduleAdapter = moduleAdapter
    // Uses the boxed Boolean type so a JSON null can be carried. Shared by published and featured.
    val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "published")
    this.nullableBooleanAdapter = nullableBooleanAdapter
    // Looked up with the same Java class as offsetDateTimeAdapter; only the Kotlin type differs,
    // because fromJson never null-checks timeline_time.
    val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> = moshi.adapter(
        OffsetDateTime::class.java,
        emptySet(),
        "timelineTime"
    )
    this.nullableOffsetDateTimeAdapter = nullableOffsetDateTimeAdapter
    // Shared by gallery_span and comment_count.
    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "gallerySpan")
    this.nullableIntAdapter = nullableIntAdapter
    val nullableCropAdapter: JsonAdapter<Crop?> = moshi.adapter(
        Crop::class.java,
        emptySet(),
        "galleryCrop"
    )
    this.nullableCropAdapter = nullableCropAdapter
    // Types.newParameterizedType builds the List<String> type so Moshi can pick an element-aware
    // list adapter. The mentions and fields adapters below are built the same way.
    val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "tags"
    )
    this.nullableListOfStringAdapter = nullableListOfStringAdapter
    val nullableLikeInfoAdapter: JsonAdapter<LikeInfo?> =
        moshi.adapter(LikeInfo::class.java, emptySet(), "likes")
    this.nullableLikeInfoAdapter = nullableLikeInfoAdapter
    val nullableListOfMentionAdapter: JsonAdapter<List<Mention>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Mention::class.java
        ),
        emptySet(),
        "mentions"
    )
    this.nullableListOfMentionAdapter = nullableListOfMentionAdapter
    val nullableListOfFieldsAdapter: JsonAdapter<List<Post.SparseField>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Post.SparseField::class.java
        ),
        emptySet(),
        "fields"
    )
    this.nullableListOfFieldsAdapter = nullableListOfFieldsAdapter
    val nullableNftMintingOptionsAdapter: JsonAdapter<NftMintingOptions?> =
        moshi.adapter(
            NftMintingOptions::class.java,
            emptySet(),
            "nftMintingOptions"
        )
    this.nullableNftMintingOptionsAdapter = nullableNftMintingOptionsAdapter
    val nullableNftOfferAdapter: JsonAdapter<NftOffer?> =
        moshi.adapter(NftOffer::class.java, emptySet(), "nftOffer")
    this.nullableNftOfferAdapter = nullableNftOfferAdapter
    // Shared by attached_nft_uuid, source_post_uuid, folder_uuid and gift_state.
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "attachedNftUUID")
    this.nullableStringAdapter = nullableStringAdapter
    val nullableNiftyFamilyCountersPublicAdapter: JsonAdapter<NiftyFamilyCountersPublic?> =
        moshi.adapter(
            NiftyFamilyCountersPublic::class.java,
            emptySet(),
            "familyCounters"
        )
    this.nullableNiftyFamilyCountersPublicAdapter = nullableNiftyFamilyCountersPublicAdapter
  }

  /**
   * Reads one JSON object. Every value stays null until its key is seen, and a repeated key
   * overwrites the earlier value and clears the same mask bit again.
   */
  override fun fromJson(reader: JsonReader): Post {
    var uuid: String? = null
    var createdAt: OffsetDateTime? = null
    var updatedAt: OffsetDateTime? = null
    var description: String? = null
    var module: Module? = null
    var profileUuid: String? = null
    var published: Boolean? = null
    var timelineTime: OffsetDateTime? = null
    var featured: Boolean? = null
    var gallerySpan: Int? = null
    var galleryCrop: Crop? = null
    var tags: List<String>? = null
    var likes: LikeInfo? = null
    var commentCount: Int? = null
    var mentions: List<Mention>? = null
    var fields: List<Post.SparseField>? = null
    var nftMintingOptions: NftMintingOptions? = null
    var nftOffer: NftOffer? = null
    var attachedNftUUID: String? = null
    var sourcePostUUID: String? = null
    var folderUUID: String? = null
    var giftState: String? = null
    var familyCounters: NiftyFamilyCountersPublic? = null
    // A cleared bit marks a parameter with a default value that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not in the list.
      when (reader.selectName(options)) {
        0 -> {
            // A key that is present with JSON null is rejected here at once. A key that is absent
            // is caught only later, when the Post is built, by missingProperty.
            uuid = stringAdapter.fromJson(reader)
            if (uuid == null) {
              throw Util.unexpectedNull("uuid", "uuid", reader)
            }
          }
        1 -> {
            createdAt = offsetDateTimeAdapter.fromJson(reader)
            if (createdAt == null) {
              throw Util.unexpectedNull("createdAt", "created_at", reader)
            }
          }
        2 -> {
            updatedAt = offsetDateTimeAdapter.fromJson(reader)
            if (updatedAt == null) {
              throw Util.unexpectedNull("updatedAt", "updated_at", reader)
            }
          }
        3 -> {
            description = stringAdapter.fromJson(reader)
            if (description == null) {
              throw Util.unexpectedNull("description", "description", reader)
            }
          }
        4 -> {
            // module is required like the five string and date keys; only these six keys are
            // null-checked.
            module = moduleAdapter.fromJson(reader)
            if (module == null) {
              throw Util.unexpectedNull("module", "module", reader)
            }
          }
        5 -> {
            profileUuid = stringAdapter.fromJson(reader)
            if (profileUuid == null) {
              throw Util.unexpectedNull("profileUuid", "profile_uuid", reader)
            }
          }
        6 -> {
            published = nullableBooleanAdapter.fromJson(reader)
            // Clears bit 6 to record that published appeared, even if its value was null. The
            // explicit null is then passed through instead of the parameter's default.
            mask0 = mask0 and (0x1 shl 6).inv()
          }
        7 -> {
            timelineTime = nullableOffsetDateTimeAdapter.fromJson(reader)
            mask0 = mask0 and (0x1 shl 7).inv()
          }
        8 -> {
            featured = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and (0x1 shl 8).inv()
          }
        9 -> {
            gallerySpan = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and (0x1 shl 9).inv()
          }
        10 -> {
            galleryCrop = nullableCropAdapter.fromJson(reader)
            mask0 = mask0 and (0x1 shl 10).inv()
          }
        11 -> {
            tags = nullableListOfStringAdapter.fromJson(reader)
            mask0 = mask0 and (0x1 shl 11).inv()
          }
        12 -> {
            likes = nullableLikeInfoAdapter.fromJson(reader)
            mask0 = mask0 and (0x1 shl 12).inv()
          }
        13 -> {
            commentCount = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and (0x1 shl 13).inv()
          }
        14 -> {
            mentions = nullableListOfMentionAdapter.fromJson(reader)
            mask0 = mask0 and (0x1 shl 14).inv()
          }
        15 -> {
            fields = nullableListOfFieldsAdapter.fromJson(reader)
            mask0 = mask0 and (0x1 shl 15).inv()
          }
        16 -> {
            nftMintingOptions = nullableNftMintingOptionsAdapter.fromJson(reader)
            mask0 = mask0 and (0x1 shl 16).inv()
          }
        17 -> {
            nftOffer = nullableNftOfferAdapter.fromJson(reader)
            mask0 = mask0 and (0x1 shl 17).inv()
          }
        18 -> {
            // attached_nft_uuid, source_post_uuid, folder_uuid and family_counters clear no mask
            // bit, so their presence never affects which constructor is chosen.
            attachedNftUUID = nullableStringAdapter.fromJson(reader)
          }
        19 -> {
            sourcePostUUID = nullableStringAdapter.fromJson(reader)
          }
        20 -> {
            folderUUID = nullableStringAdapter.fromJson(reader)
          }
        21 -> {
            giftState = nullableStringAdapter.fromJson(reader)
            // Unlike its neighbours, gift_state clears a bit, bit 21.
            mask0 = mask0 and (0x1 shl 21).inv()
          }
        22 -> {
            familyCounters = nullableNiftyFamilyCountersPublicAdapter.fromJson(reader)
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2359233 is -1 with bits 6 through 17 and bit 21 cleared. Those bits sum to (2^18 - 2^6) +
    // 2^21 = 262080 + 2097152 = 2359232, and -1 - 2359232 = -2359233. Equality means every
    // defaulted key was present, so the primary constructor can be called directly. If only tags
    // is missing, bit 11 (2048) stays set, mask0 becomes -2357185, and the reflective path is
    // taken.
    return if (mask0 == -2359233) {
      // All parameters with defaults were read, invoke the primary constructor
      @Suppress("UNCHECKED_CAST")
      Post(
          uuid = uuid as? String ?: throw Util.missingProperty("uuid", "uuid", reader),
          createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
          updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
          description = description ?: throw Util.missingProperty("description", "description", reader),
          module = module ?: throw Util.missingProperty("module", "module", reader),
          profileUuid = profileUuid ?: throw Util.missingProperty("profileUuid", "profile_uuid",
              reader),
          published = published,
          timelineTime = timelineTime,
          featured = featured,
          gallerySpan = gallerySpan,
          galleryCrop = galleryCrop,
          tags = tags,
          likes = likes,
          commentCount = commentCount,
          mentions = mentions,
          fields = fields,
          nftMintingOptions = nftMintingOptions,
          nftOffer = nftOffer,
          attachedNftUUID = attachedNftUUID,
          sourcePostUUID = sourcePostUUID,
          folderUUID = folderUUID,
          giftState = giftState,
          familyCounters = familyCounters
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Post> = this.constructorRef ?:
          Post::class.java.getDeclaredConstructor(String::class.java, OffsetDateTime::class.java,
              OffsetDateTime::class.java, String::class.java, Module::class.java, String::class.java,
              Boolean::class.javaObjectType, OffsetDateTime::class.java, Boolean::class.javaObjectType,
              Int::class.javaObjectType, Crop::class.java, List::class.java, LikeInfo::class.java,
              Int::class.javaObjectType, List::class.java, List::class.java,
              NftMintingOptions::class.java, NftOffer::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java,
              NiftyFamilyCountersPublic::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Caches the constructor it finds. The parameter types list the twenty-three
              // properties in declaration order, followed by the Int mask and the marker class,
              // matching the Kotlin defaults constructor.
              this.constructorRef = it
          }
      // Arguments follow the same parameter order. In mask0 a set bit tells the defaults
      // constructor to use that parameter's declared default instead of the passed value. The
      // marker slot takes null.
      localConstructor.newInstance(
          uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
          updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          module ?: throw Util.missingProperty("module", "module", reader),
          profileUuid ?: throw Util.missingProperty("profileUuid", "profile_uuid", reader),
          published,
          timelineTime,
          featured,
          gallerySpan,
          galleryCrop,
          tags,
          likes,
          commentCount,
          mentions,
          fields,
          nftMintingOptions,
          nftOffer,
          attachedNftUUID,
          sourcePostUUID,
          folderUUID,
          giftState,
          familyCounters,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all twenty-three keys in the same order as options, including the nullable ones. How a
   * null value is emitted is left to the child adapter and the writer's settings.
   */
  override fun toJson(writer: JsonWriter, value_: Post?) {
    // Refuses a null Post; to write JSON null, callers must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("created_at")
    offsetDateTimeAdapter.toJson(writer, value_.createdAt)
    writer.name("updated_at")
    offsetDateTimeAdapter.toJson(writer, value_.updatedAt)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("module")
    moduleAdapter.toJson(writer, value_.module)
    writer.name("profile_uuid")
    stringAdapter.toJson(writer, value_.profileUuid)
    writer.name("published")
    nullableBooleanAdapter.toJson(writer, value_.published)
    writer.name("timeline_time")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.timelineTime)
    writer.name("featured")
    nullableBooleanAdapter.toJson(writer, value_.featured)
    writer.name("gallery_span")
    nullableIntAdapter.toJson(writer, value_.gallerySpan)
    writer.name("gallery_crop")
    nullableCropAdapter.toJson(writer, value_.galleryCrop)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value_.tags)
    writer.name("likes")
    nullableLikeInfoAdapter.toJson(writer, value_.likes)
    writer.name("comment_count")
    nullableIntAdapter.toJson(writer, value_.commentCount)
    writer.name("mentions")
    nullableListOfMentionAdapter.toJson(writer, value_.mentions)
    writer.name("fields")
    nullableListOfFieldsAdapter.toJson(writer, value_.fields)
    writer.name("nft_minting_options")
    nullableNftMintingOptionsAdapter.toJson(writer, value_.nftMintingOptions)
    writer.name("nft_offer")
    nullableNftOfferAdapter.toJson(writer, value_.nftOffer)
    writer.name("attached_nft_uuid")
    nullableStringAdapter.toJson(writer, value_.attachedNftUUID)
    writer.name("source_post_uuid")
    nullableStringAdapter.toJson(writer, value_.sourcePostUUID)
    writer.name("folder_uuid")
    nullableStringAdapter.toJson(writer, value_.folderUUID)
    writer.name("gift_state")
    nullableStringAdapter.toJson(writer, value_.giftState)
    writer.name("family_counters")
    nullableNiftyFamilyCountersPublicAdapter.toJson(writer, value_.familyCounters)
    writer.endObject()
  }

  /**
   * Returns "GeneratedJsonAdapter(Post)". The 19 + 9 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(19 + 9) {
      append("GeneratedJsonAdapter(")
      append("Post")
      append(')') }
}
