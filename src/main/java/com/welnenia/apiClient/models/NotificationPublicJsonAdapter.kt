/*
 * Converts NotificationPublic to and from JSON with Moshi, using one nullable delegate adapter per
 * field type. fromJson reads the object's keys in any order, matches them against a fixed name
 * table, and tracks in a bitmask which defaulted parameters were actually present. When all of
 * them were present, it calls the primary constructor directly. Otherwise it calls Kotlin's
 * synthetic defaults constructor through reflection and caches that Constructor for later calls.
 * toJson writes every field under its JSON name, in declaration order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter.
 */
class NotificationPublicJsonAdapter(
		moshi: Moshi
): JsonAdapter<NotificationPublic>() {
	@Volatile
	private var constructorRef: Constructor<NotificationPublic>? = null

	/**
	 * The position of each name is the index that selectName returns, so the order here must match
	 * the numbered branches in fromJson.
	 */
	private val options: JsonReader.Options =
			JsonReader.Options.of("uuid", "time", "recipient", "event", "actor",
				"profile", "content_owner", "post", "board", "comment", "relation", "read",
				"msg", "chat", "seqid", "actor_handle", "nft")

	/**
	 * A single String adapter serves all 14 string fields, and the name argument is used only in
	 * Moshi's error messages.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> =
			moshi.adapter<String?>(String::class.java, emptySet(), "uuid")

	private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
			moshi.adapter<OffsetDateTime?>(OffsetDateTime::class.java, emptySet(), "time")

	/**
	 * javaObjectType asks for the boxed Boolean adapter, so a JSON null decodes to null rather
	 * than failing.
	 */
	private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
			moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "read")

	/**
	 * The boxed Int type likewise lets a JSON null seqid come through as null.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> =
			moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "seqid")

	/**
	 * Keys that are missing leave their local variables at null, so a missing uuid, time,
	 * recipient or event simply becomes a null argument.
	 */
	override fun fromJson(reader: JsonReader): NotificationPublic {
		var uuid: String? = null
		var time: OffsetDateTime? = null
		var recipient: String? = null
		var event: String? = null
		var actor: String? = null
		var profile: String? = null
		var contentOwner: String? = null
		var post: String? = null
		var board: String? = null
		var comment: String? = null
		var relation: String? = null
		var read: Boolean? = null
		var msg: String? = null
		var chat: String? = null
		var seqid: Int? = null
		var actorHandle: String? = null
		var nft: String? = null
		// One bit per defaulted parameter; a cleared bit means the value was read.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			// selectName returns the key's index in options, or -1 for a key that is not in the
			// table.
			when (reader.selectName(options)) {
				0 -> uuid = nullableStringAdapter.fromJson(reader)
				1 -> time = nullableOffsetDateTimeAdapter.fromJson(reader)
				2 -> recipient = nullableStringAdapter.fromJson(reader)
				3 -> event = nullableStringAdapter.fromJson(reader)
				4 -> {
					actor = nullableStringAdapter.fromJson(reader)
					// Bit 4 stands for actor, the fifth parameter, and clearing it tells the
					// defaults constructor to use the value that was read. An explicit JSON null
					// also clears the bit.
					mask0 = mask0 and 0x10.inv()
				}
				5 -> {
					profile = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x20.inv()
				}
				6 -> {
					contentOwner = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x40.inv()
				}
				7 -> {
					post = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x80.inv()
				}
				8 -> {
					board = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x100.inv()
				}
				9 -> {
					comment = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x200.inv()
				}
				10 -> {
					relation = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x400.inv()
				}
				11 -> {
					read = nullableBooleanAdapter.fromJson(reader)
					mask0 = mask0 and 0x800.inv()
				}
				12 -> {
					msg = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x1000.inv()
				}
				13 -> {
					chat = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x2000.inv()
				}
				14 -> {
					seqid = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and 0x4000.inv()
				}
				15 -> {
					actorHandle = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x8000.inv()
				}
				16 -> {
					nft = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x10000.inv()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// The value is skipped too, so that the reader lands on the next name.
					reader.skipValue()
				}
			}
		}
		// endObject requires that every entry of the object was consumed by the loop above.
		reader.endObject()
		// Every defaulted parameter was read, so the primary constructor can be used directly.
		if (mask0 == -131057) {
			// Bits 4 to 16 sum to 0x1FFF0, which is 131056, so -1 with all of them cleared is
			// -131057. Bits 0 to 3 are never cleared, because uuid, time, recipient and event have
			// no defaults.
			return NotificationPublic(
					uuid = uuid,
					time = time,
					recipient = recipient,
					event = event,
					actor = actor,
					profile = profile,
					contentOwner = contentOwner,
					post = post,
					board = board,
					comment = comment,
					relation = relation,
					read = read,
					msg = msg,
					chat = chat,
					seqid = seqid,
					actorHandle = actorHandle,
					nft = nft
			)
		} else {
			// Use the synthetic defaults constructor so missing values get their declared defaults.
			val localConstructor: Constructor<NotificationPublic> = this.constructorRef
					?: NotificationPublic::class.java.getDeclaredConstructor(String::class.java,
							OffsetDateTime::class.java, String::class.java, String::class.java, String::class.java,
							String::class.java, String::class.java, String::class.java, String::class.java,
							String::class.java, String::class.java, Boolean::class.javaObjectType,
							String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
							String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
							.also { this.constructorRef = it }
			// The 17 field values are followed by the mask, where a set bit means "use the
			// default", and then by null for the DefaultConstructorMarker slot.
			return localConstructor.newInstance(
					uuid,
					time,
					recipient,
					event,
					actor,
					profile,
					contentOwner,
					post,
					board,
					comment,
					relation,
					read,
					msg,
					chat,
					seqid,
					actorHandle,
					nft,
					mask0,
					null
			)
		}
	}

	/**
	 * Only the record itself must be non-null, and its null fields are still passed to their
	 * delegate adapters.
	 */
	override fun toJson(writer: JsonWriter, value_: NotificationPublic?) {
		if (value_ == null) {
			// A null record is rejected here, while nullSafe() wraps the adapter so that a null
			// record is written as a JSON null.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("uuid")
		nullableStringAdapter.toJson(writer, value_.uuid)
		writer.name("time")
		nullableOffsetDateTimeAdapter.toJson(writer, value_.time)
		writer.name("recipient")
		nullableStringAdapter.toJson(writer, value_.recipient)
		writer.name("event")
		nullableStringAdapter.toJson(writer, value_.event)
		writer.name("actor")
		nullableStringAdapter.toJson(writer, value_.actor)
		writer.name("profile")
		nullableStringAdapter.toJson(writer, value_.profile)
		writer.name("content_owner")
		nullableStringAdapter.toJson(writer, value_.contentOwner)
		writer.name("post")
		nullableStringAdapter.toJson(writer, value_.post)
		writer.name("board")
		nullableStringAdapter.toJson(writer, value_.board)
		writer.name("comment")
		nullableStringAdapter.toJson(writer, value_.comment)
		writer.name("relation")
		nullableStringAdapter.toJson(writer, value_.relation)
		writer.name("read")
		nullableBooleanAdapter.toJson(writer, value_.read)
		writer.name("msg")
		nullableStringAdapter.toJson(writer, value_.msg)
		writer.name("chat")
		nullableStringAdapter.toJson(writer, value_.chat)
		writer.name("seqid")
		nullableIntAdapter.toJson(writer, value_.seqid)
		writer.name("actor_handle")
		nullableStringAdapter.toJson(writer, value_.actorHandle)
		writer.name("nft")
		nullableStringAdapter.toJson(writer, value_.nft)
		writer.endObject()
	}

	/**
	 * This label appears in logs and error messages and has no part in encoding or decoding.
	 */
	override fun toString(): String {
		return "GeneratedJsonAdapter(NotificationPublic)"
	}
}
