/*
 * Converts CommentPublic to and from JSON with Moshi, mapping snake_case keys to the Kotlin
 * properties. fromJson walks the object once and matches each key against options by index. It
 * hands each value to a per-type adapter and records in a bit mask which defaulted parameters
 * appeared. After the object closes it checks the required fields. It then calls the normal
 * constructor if every defaulted value was present, and otherwise a synthetic constructor found by
 * reflection and cached in constructorRef. toJson writes the seven keys in a fixed order.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import org.threeten.bp.OffsetDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CommentPublicJsonAdapter(moshi: Moshi) : JsonAdapter<CommentPublic>() {
    /**
     * These positions are the indexes selectName returns, so cases 0 to 6 in fromJson must follow
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "commenter_uuid",
        "published_at",
        "body",
        "likes",
        "mentions",
        "reply_to_comment_uuid"
    )

    /**
     * One non-null String adapter serves uuid, commenterUuid and body alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "uuid"
    )

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> = moshi.adapter(
        OffsetDateTime::class.java,
        emptySet(),
        "publishedAt"
    )

    private val nullableLikeInfoAdapter: JsonAdapter<LikeInfo?> = moshi.adapter(
        LikeInfo::class.java,
        emptySet(),
        "likes"
    )

    private val nullableListOfMentionAdapter: JsonAdapter<List<Mention>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Mention::class.java
        ), emptySet(), "mentions"
    )

    /**
     * A separate String adapter typed as nullable is used only for replyToCommentUuid, whose JSON
     * null is accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "replyToCommentUuid"
    )

    @Volatile
    private var constructorRef: Constructor<CommentPublic>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CommentPublic)"

    override fun fromJson(reader: JsonReader): CommentPublic {
        // All bits start set. Bit 5 (0x20) stands for mentions and bit 6 (0x40) for
        // replyToCommentUuid, the two parameters with defaults. Each bit is cleared when its key
        // is read, even if the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        // Locals start null so that a key absent from the JSON can be detected after the loop.
        var uuid: String? = null
        var commenterUuid: String? = null
        var publishedAt: OffsetDateTime? = null
        var body: String? = null
        var likes: LikeInfo? = null
        var mentions: List<Mention>? = null
        var replyToCommentUuid: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // A required key present with JSON null fails here through unexpectedNull; an
                    // absent key is caught after the loop through missingProperty.
                    if (uuid == null) {
                        throw Util.unexpectedNull(
                            "uuid",
                            "uuid", reader
                        )
                    }
                }
                1 -> {
                    commenterUuid = stringAdapter.fromJson(reader)
                    if (commenterUuid == null) {
                        throw Util.unexpectedNull(
                            "commenterUuid",
                            "commenter_uuid", reader
                        )
                    }
                }
                2 -> {
                    publishedAt = offsetDateTimeAdapter.fromJson(reader)
                    if (publishedAt == null) {
                        throw Util.unexpectedNull(
                            "publishedAt",
                            "published_at", reader
                        )
                    }
                }
                3 -> {
                    body = stringAdapter.fromJson(reader)
                    if (body == null) {
                        throw Util.unexpectedNull(
                            "body", "body",
                            reader
                        )
                    }
                }
                // likes has no default value, so it clears no mask bit and simply stays null when
                // the key is absent.
                4 -> {
                    likes = nullableLikeInfoAdapter.fromJson(reader)
                }
                5 -> {
                    mentions = nullableListOfMentionAdapter.fromJson(reader)
                    // Unset the bit to indicate its value is now present.
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    replyToCommentUuid = nullableStringAdapter.fromJson(reader)
                    // Unset the bit to indicate its value is now present.
                    mask0 = mask0 and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // -97 is -1 with 0x20 and 0x40 cleared (-1 - 32 - 64). It means both mentions and
        // reply_to_comment_uuid appeared, so no default has to be applied.
        if (mask0 == -97) {
            // All parameters with defaults are set, invoke the constructor directly
            return CommentPublic(
                uuid = uuid
                    ?: throw Util.missingProperty("uuid", "uuid", reader),
                commenterUuid = commenterUuid ?: throw Util.missingProperty(
                    "commenterUuid", "commenter_uuid", reader
                ),
                publishedAt = publishedAt ?: throw Util.missingProperty(
                    "publishedAt", "published_at", reader
                ),
                body = body
                    ?: throw Util.missingProperty("body", "body", reader),
                likes = likes,
                mentions = mentions,
                replyToCommentUuid = replyToCommentUuid
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CommentPublic> = this.constructorRef ?: CommentPublic::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                OffsetDateTime::class.java,
                String::class.java,
                LikeInfo::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which parameters to default. For JSON with
            // mentions but no reply_to_comment_uuid, mask0 is -1 with only 0x20 cleared, so bit 6
            // stays set and replyToCommentUuid receives its default of null.
            return localConstructor.newInstance(
                uuid
                    ?: throw Util.missingProperty("uuid", "uuid", reader),
                commenterUuid
                    ?: throw Util.missingProperty("commenterUuid", "commenter_uuid", reader),
                publishedAt
                    ?: throw Util.missingProperty("publishedAt", "published_at", reader),
                body
                    ?: throw Util.missingProperty("body", "body", reader),
                likes,
                mentions,
                replyToCommentUuid,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null CommentPublic is rejected outright; writing JSON null for it requires wrapping this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CommentPublic?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("commenter_uuid")
        stringAdapter.toJson(writer, value_.commenterUuid)
        writer.name("published_at")
        offsetDateTimeAdapter.toJson(writer, value_.publishedAt)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        // Keys for nullable properties are always named here; whether a null value then appears in
        // the output depends on the writer's serializeNulls setting.
        writer.name("likes")
        nullableLikeInfoAdapter.toJson(writer, value_.likes)
        writer.name("mentions")
        nullableListOfMentionAdapter.toJson(writer, value_.mentions)
        writer.name("reply_to_comment_uuid")
        nullableStringAdapter.toJson(writer, value_.replyToCommentUuid)
        writer.endObject()
    }
}
