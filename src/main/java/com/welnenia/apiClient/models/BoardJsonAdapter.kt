/*
 * Converts Board to and from a JSON object with Moshi, mapping snake_case keys to camelCase
 * properties and passing each value to an adapter taken from the Moshi instance, including list
 * adapters built with Types.newParameterizedType. fromJson gathers up to 22 values into locals,
 * rejects nulls and absences for the five required properties, and tracks in a bit mask which of
 * the 17 optional ones appeared. It then calls the constructor directly when every optional key
 * was present, or otherwise a reflective default-filling constructor cached in a volatile field.
 * toJson writes all 22 properties in key-table order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import app.domain.OperationStatus
import app.domain.PostStatus

import java.lang.reflect.Constructor

import org.threeten.bp.OffsetDateTime

class BoardJsonAdapter(moshi: Moshi) : JsonAdapter<Board>() {
    /**
     * selectName returns the position in this table, so indexes 0 to 4 are the required keys and 5
     * to 21 the optional ones, and position n owns mask bit n; inserting a key in the middle
     * shifts every later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
                "uuid",
                "title",
                "publishing_state",
                "profile_uuid",
                "profile_handle",
                "description",
                "timeline_description",
                "published",
                "processing_state",
                "elements",
                "published_to_timeline",
                "featured",
                "created_at",
                "updated_at",
                "timeline_time",
                "deleted",
                "cover_assets",
                "tags",
                "likes",
                "comment_count",
                "mentions",
                "fields"
            )
    /**
     * Obtained by the same call as nullableStringAdapter; the two differ only in how fromJson
     * treats a null result.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val publishingStateAdapter: JsonAdapter<PostStatus> = moshi.adapter(PostStatus::class.java, emptySet(), "publishingState")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * The boxed Boolean class lets a JSON null come through as null; the same adapter serves
     * published, publishedToTimeline, featured and deleted.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "published")

    private val nullableProcessingStateAdapter: JsonAdapter<OperationStatus?> = moshi.adapter(OperationStatus::class.java, emptySet(), "processingState")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi uses the BoardElement adapter
     * for each item; the other list adapters are built the same way.
     */
    private val nullableListOfBoardElementAdapter: JsonAdapter<List<BoardElement>?> = moshi.adapter(Types.newParameterizedType(List::class.java, BoardElement::class.java), emptySet(), "elements")

    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> = moshi.adapter(OffsetDateTime::class.java, emptySet(), "createdAt")

    private val nullableListOfAssetAdapter: JsonAdapter<List<Asset>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Asset::class.java), emptySet(), "coverAssets")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    private val nullableLikeInfoAdapter: JsonAdapter<LikeInfo?> = moshi.adapter(LikeInfo::class.java, emptySet(), "likes")

    /**
     * Boxed Integer, so commentCount can be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "commentCount")

    private val nullableListOfMentionAdapter: JsonAdapter<List<Mention>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Mention::class.java), emptySet(), "mentions")

    private val nullableListOfFieldsAdapter: JsonAdapter<List<Board.Field>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Board.Field::class.java), emptySet(), "fields")

    /**
     * Cached default-filling constructor; volatile so a value stored by one thread is seen by
     * others, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Board>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Board)"

    override fun fromJson(reader: JsonReader): Board {
        var result: Board
        reader.beginObject()
        // Starts with all 32 bits set; branches 5 to 21 clear bit n for key n, while bits 0 to 4,
        // belonging to the required properties, are never cleared.
        var mask0 = -1
        var uuid: String? = null
        var title: String? = null
        var publishingState: PostStatus? = null
        var profileUuid: String? = null
        var profileHandle: String? = null
        var description: String? = null
        var timelineDescription: String? = null
        var published: Boolean? = null
        var processingState: OperationStatus? = null
        var elements: List<BoardElement>? = null
        var publishedToTimeline: Boolean? = null
        var featured: Boolean? = null
        var createdAt: OffsetDateTime? = null
        var updatedAt: OffsetDateTime? = null
        var timelineTime: OffsetDateTime? = null
        var deleted: Boolean? = null
        var coverAssets: List<Asset>? = null
        var tags: List<String>? = null
        var likes: LikeInfo? = null
        var commentCount: Int? = null
        var mentions: List<Mention>? = null
        var fields: List<Board.Field>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped along with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }

                // For required keys an explicit JSON null throws immediately with both the
                // property and JSON name; a repeated key just overwrites the earlier value.
                0 -> uuid = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "uuid",
                        "uuid",
                        reader
                    )

                1 -> title = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "title",
                        "title",
                        reader
                    )

                // publishingState must decode to a PostStatus; a null from its adapter fails the
                // same way as the required strings.
                2 -> publishingState = this.publishingStateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "publishingState",
                        "publishing_state",
                        reader
                    )

                3 -> profileUuid = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "profileUuid",
                        "profile_uuid",
                        reader
                    )

                4 -> profileHandle = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "profileHandle",
                        "profile_handle",
                        reader
                    )

                5 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                    // Clearing bit 5 records that description was present, so a JSON null here
                    // yields null rather than the constructor default.
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    timelineDescription = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    published = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    processingState = this.nullableProcessingStateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    // A null array and a missing key both leave elements null locally; only the
                    // mask tells the constructor whether to apply its default.
                    elements = this.nullableListOfBoardElementAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    publishedToTimeline = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    featured = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    // All three timestamp keys share the OffsetDateTime adapter, so the accepted
                    // text format is whatever that adapter implements.
                    createdAt = this.nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    updatedAt = this.nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    timelineTime = this.nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    deleted = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }

                16 -> {
                    coverAssets = this.nullableListOfAssetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }

                17 -> {
                    tags = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }

                18 -> {
                    likes = this.nullableLikeInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }

                19 -> {
                    // 0x80000 is bit 19, matching comment_count's position in options.
                    commentCount = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }

                20 -> {
                    mentions = this.nullableListOfMentionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }

                21 -> {
                    fields = this.nullableListOfFieldsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
            }
        }
        // Required-property checks run after endObject, so a missing key is reported only once the
        // whole object has been consumed.
        reader.endObject()
        // Bits 5 through 21 sum to 4194272, and -1 - 4194272 = -4194273, so this holds only when
        // all 17 optional keys appeared. Example: a body lacking only tags leaves bit 17 (0x20000)
        // set, the mask is -4063201, and the reflective branch runs.
        if (mask0 == -4194273) {
            result = Board(
                uuid = uuid ?: throw Util.missingProperty(
                    "uuid",
                    "uuid",
                    reader
                ),
                title = title ?: throw Util.missingProperty(
                    "title",
                    "title",
                    reader
                ),
                publishingState = publishingState ?: throw Util.missingProperty(
                    "publishingState",
                    "publishing_state",
                    reader
                ),
                profileUuid = profileUuid ?: throw Util.missingProperty(
                    "profileUuid",
                    "profile_uuid",
                    reader
                ),
                profileHandle = profileHandle ?: throw Util.missingProperty(
                    "profileHandle",
                    "profile_handle",
                    reader
                ),
                description = description,
                timelineDescription = timelineDescription,
                published = published,
                processingState = processingState,
                elements = elements,
                publishedToTimeline = publishedToTimeline,
                featured = featured,
                createdAt = createdAt,
                updatedAt = updatedAt,
                timelineTime = timelineTime,
                deleted = deleted,
                coverAssets = coverAssets,
                tags = tags,
                likes = likes,
                commentCount = commentCount,
                mentions = mentions,
                fields = fields
            )
        } else {
            // These types must match the synthetic constructor exactly: nullable Boolean and Int
            // as boxed classes, every list as raw List, then a primitive int for the mask and the
            // marker class. A change to Board's constructor must be mirrored here, or the lookup
            // throws NoSuchMethodException.
            val localConstructor = constructorRef
                ?: Board::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    PostStatus::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    OperationStatus::class.java,
                    List::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    OffsetDateTime::class.java,
                    OffsetDateTime::class.java,
                    OffsetDateTime::class.java,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    List::class.java,
                    LikeInfo::class.java,
                    Int::class.javaObjectType,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Stored only after a successful lookup, so a failed lookup is tried again on
                    // the next call.
                    constructorRef = it
                }
            // Arguments follow constructor order; for each set mask bit the passed null is
            // replaced by that parameter's default, and the trailing null fills the marker slot.
            result = localConstructor.newInstance(
                uuid ?: throw Util.missingProperty(
                    "uuid",
                    "uuid",
                    reader
                ),
                title ?: throw Util.missingProperty(
                    "title",
                    "title",
                    reader
                ),
                publishingState ?: throw Util.missingProperty(
                    "publishingState",
                    "publishing_state",
                    reader
                ),
                profileUuid ?: throw Util.missingProperty(
                    "profileUuid",
                    "profile_uuid",
                    reader
                ),
                profileHandle ?: throw Util.missingProperty(
                    "profileHandle",
                    "profile_handle",
                    reader
                ),
                description,
                timelineDescription,
                published,
                processingState,
                elements,
                publishedToTimeline,
                featured,
                createdAt,
                updatedAt,
                timelineTime,
                deleted,
                coverAssets,
                tags,
                likes,
                commentCount,
                mentions,
                fields,
                mask0,
                null
            )
        }

        return result
    }

    /**
     * Only non-null Boards are accepted; a caller that may pass null needs the nullSafe wrapper
     * named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: Board?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written each time; null values still reach the writer, whose
        // serializeNulls setting decides whether they appear in the output.
        writer.beginObject()
        writer.name("uuid")
        this.stringAdapter.toJson(writer, value_.uuid)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("publishing_state")
        this.publishingStateAdapter.toJson(writer, value_.publishingState)
        writer.name("profile_uuid")
        this.stringAdapter.toJson(writer, value_.profileUuid)
        writer.name("profile_handle")
        this.stringAdapter.toJson(writer, value_.profileHandle)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("timeline_description")
        this.nullableStringAdapter.toJson(writer, value_.timelineDescription)
        writer.name("published")
        this.nullableBooleanAdapter.toJson(writer, value_.published)
        writer.name("processing_state")
        this.nullableProcessingStateAdapter.toJson(writer, value_.processingState)
        writer.name("elements")
        this.nullableListOfBoardElementAdapter.toJson(writer, value_.elements)
        writer.name("published_to_timeline")
        this.nullableBooleanAdapter.toJson(writer, value_.publishedToTimeline)
        writer.name("featured")
        this.nullableBooleanAdapter.toJson(writer, value_.featured)
        writer.name("created_at")
        this.nullableOffsetDateTimeAdapter.toJson(writer, value_.createdAt)
        writer.name("updated_at")
        this.nullableOffsetDateTimeAdapter.toJson(writer, value_.updatedAt)
        writer.name("timeline_time")
        this.nullableOffsetDateTimeAdapter.toJson(writer, value_.timelineTime)
        writer.name("deleted")
        this.nullableBooleanAdapter.toJson(writer, value_.deleted)
        writer.name("cover_assets")
        this.nullableListOfAssetAdapter.toJson(writer, value_.coverAssets)
        writer.name("tags")
        this.nullableListOfStringAdapter.toJson(writer, value_.tags)
        writer.name("likes")
        this.nullableLikeInfoAdapter.toJson(writer, value_.likes)
        writer.name("comment_count")
        this.nullableIntAdapter.toJson(writer, value_.commentCount)
        writer.name("mentions")
        this.nullableListOfMentionAdapter.toJson(writer, value_.mentions)
        writer.name("fields")
        // fields goes last like its key in options; fromJson accepts keys in any order, so this
        // order matters only for the output's layout.
        this.nullableListOfFieldsAdapter.toJson(writer, value_.fields)
        writer.endObject()
    }
}
