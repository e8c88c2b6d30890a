/*
 * Converts ChatMessagePublic to and from a JSON object, with one Moshi adapter per value type and
 * keys resolved by index through a prebuilt options table. fromJson collects values in locals and
 * fails on an explicit null or a missing key for the four required properties. It also records in
 * a bitmask which defaulted keys appeared. That mask chooses between the plain constructor and a
 * cached reflective call to the defaults constructor; toJson writes every key in declaration
 * order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import org.threeten.bp.OffsetDateTime

class ChatMessagePublicJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessagePublic>() {
    /**
     * The order of keys here fixes the indices that selectName returns and the when branches below
     * match on, so the list and the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "seqid", "sent_at", "edited_at", "type",
            "sender_uuid", "text", "event", "nft_uuid", "chat_message_seqid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "uuid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "seqid")

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "sentAt")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Uses the boxed Integer type so JSON null reads as null, unlike intAdapter, whose null result
     * is treated as an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "chatMessageSeqid")

    /**
     * Filled on the first reflective build and reused afterwards; a race between threads only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChatMessagePublic>? = null

    override fun fromJson(reader: JsonReader): ChatMessagePublic {
        var uuid: String? = null
        var seqid: Int? = null
        var sentAt: OffsetDateTime? = null
        var editedAt: OffsetDateTime? = null
        var type: String? = null
        var senderUuid: String? = null
        var text: String? = null
        var event: String? = null
        var nftUuid: String? = null
        var chatMessageSeqid: Int? = null
        // Each bit stands for one constructor parameter in declaration order, and a set bit among
        // bits 5 to 9 tells the defaults constructor to use that parameter's default; all bits
        // start set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with JSON null throws unexpectedNull at once, while an absent key
                // is caught only after the object ends, by missingProperty.
                0 -> uuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uuid", reader)

                1 -> seqid = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("seqid", "seqid", reader)

                2 -> sentAt = offsetDateTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sentAt", "sent_at", reader)

                3 -> editedAt = offsetDateTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("editedAt", "edited_at", reader)

                // type has no default, so it gets no mask bit; a missing type key just leaves it
                // null.
                4 -> type = nullableStringAdapter.fromJson(reader)
                5 -> {
                    senderUuid = nullableStringAdapter.fromJson(reader)
                    // Clears bit 5 for senderUuid; the next branches clear bits 6 through 9 for
                    // text, event, nftUuid and chatMessageSeqid, even when the value read is null.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    event = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    nftUuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    chatMessageSeqid = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc1f is the mask with bits 5 to 9 cleared, reached only when all five optional
        // keys were present. For example, an object whose only optional key is sender_uuid leaves
        // 0xffffffdf, so the reflective path runs and text, event, nftUuid and chatMessageSeqid
        // get their defaults.
        return if (mask0 == 0xfffffc1f.toInt()) {
            ChatMessagePublic(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                seqid = seqid ?: throw Util.missingProperty("seqid", "seqid", reader),
                sentAt = sentAt ?: throw Util.missingProperty("sentAt", "sent_at", reader),
                editedAt = editedAt ?: throw Util.missingProperty("editedAt", "edited_at", reader),
                type = type,
                senderUuid = senderUuid,
                text = text,
                event = event,
                nftUuid = nftUuid,
                chatMessageSeqid = chatMessageSeqid
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<ChatMessagePublic> = this.constructorRef
                ?: ChatMessagePublic::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, OffsetDateTime::class.java, OffsetDateTime::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The ten properties are followed by the mask and a null marker argument; required
            // properties are still checked before the call.
            val result = localConstructor.newInstance(
                uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                seqid ?: throw Util.missingProperty("seqid", "seqid", reader),
                sentAt ?: throw Util.missingProperty("sentAt", "sent_at", reader),
                editedAt ?: throw Util.missingProperty("editedAt", "edited_at", reader),
                type,
                senderUuid,
                text,
                event,
                nftUuid,
                chatMessageSeqid,
                mask0,
                null)
            result
        }
    }

    /**
     * A null value throws instead of writing JSON null; optional names are always written, and
     * whether null values appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ChatMessagePublic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("seqid")
        intAdapter.toJson(writer, value.seqid)
        writer.name("sent_at")
        offsetDateTimeAdapter.toJson(writer, value.sentAt)
        writer.name("edited_at")
        offsetDateTimeAdapter.toJson(writer, value.editedAt)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("sender_uuid")
        nullableStringAdapter.toJson(writer, value.senderUuid)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("event")
        nullableStringAdapter.toJson(writer, value.event)
        writer.name("nft_uuid")
        nullableStringAdapter.toJson(writer, value.nftUuid)
        writer.name("chat_message_seqid")
        nullableIntAdapter.toJson(writer, value.chatMessageSeqid)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ChatMessagePublic").append(')')
        }
}
