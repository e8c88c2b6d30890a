/*
 * Models one notification record as a Kotlin data class that can be carried three ways: as JSON
 * through the Moshi adapter that its annotation asks for, as an Android Parcel, and by Java
 * serialization. The Parcel path pairs writeToParcel with CREATOR.createFromParcel, and the two
 * must read and write the same fields in the same order. The raw event string is kept as received,
 * and typedEvent lazily maps it onto the EventType enum. equals, hashCode and toString are written
 * out by hand over the same 17 constructor fields.
 */
package com.welnenia.apiClient.models

import kotlin.Any
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime
import java.io.Serializable

/**
 * The first four parameters have no default, so Kotlin callers must pass them even when the value
 * is null, while the other thirteen fall back to null when left out.
 */
@JsonClass(generateAdapter = true)
data class NotificationPublic(
		@Json(name = "uuid")
		val uuid: String?,
		@Json(name = "time")
		val time: OffsetDateTime?,
		@Json(name = "recipient")
		val recipient: String?,
		@Json(name = "event")
		val event: String?,
		@Json(name = "actor")
		val actor: String? = null,
		@Json(name = "profile")
		val profile: String? = null,
		@Json(name = "content_owner")
		val contentOwner: String? = null,
		@Json(name = "post")
		val post: String? = null,
		@Json(name = "board")
		val board: String? = null,
		@Json(name = "comment")
		val comment: String? = null,
		@Json(name = "relation")
		val relation: String? = null,
		@Json(name = "read")
		val read: Boolean? = null,
		@Json(name = "msg")
		val msg: String? = null,
		@Json(name = "chat")
		val chat: String? = null,
		@Json(name = "seqid")
		val seqid: Int? = null,
		@Json(name = "actor_handle")
		val actorHandle: String? = null,
		@Json(name = "nft")
		val nft: String? = null
) : Serializable, Parcelable {
	companion object {
		/**
		 * This is the Java serialization version id, and changing it makes streams written under
		 * the old id fail to deserialize.
		 */
		private const val serialVersionUID: Long = 123L

		@JvmField
		val CREATOR = object : Parcelable.Creator<NotificationPublic> {
			// Arguments are read in the exact order that writeToParcel writes them, and read and
			// seqid each consume a presence int before their value, so any change to one method
			// must be mirrored in the other.
			override fun createFromParcel(parcel: Parcel) = NotificationPublic(
					parcel.readString(),
					parcel.readSerializable() as OffsetDateTime?,
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() == 0) null else parcel.readInt() != 0,
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() == 0) null else parcel.readInt(),
					parcel.readString(),
					parcel.readString()
			)

			// The array starts with every slot null, as Parcelable.Creator expects for arrays that
			// are filled later.
			override fun newArray(size: Int): Array<NotificationPublic?> = arrayOfNulls(size)
		}
	}

	enum class EventType(val value: String) {
		@Json(name = "follow")
		follow("follow"),

		@Json(name = "like.post")
		likePeriodPost("like.post"),

		@Json(name = "like.board")
		likePeriodBoard("like.board"),

		@Json(name = "like.comment")
		likePeriodComment("like.comment"),

		@Json(name = "comment.post")
		commentPeriodPost("comment.post"),

		@Json(name = "comment.board")
		commentPeriodBoard("comment.board"),

		@Json(name = "chatmsg")
		chatmsg("chatmsg"),

		@Json(name = "finish.nft_purchase")
		finishNftPurchase("finish.nft_purchase"),

		@Json(name = "create.post.gift")
		createPostGift("create.post.gift"),

		@Json(name = "create.post.early_access")
		createPostEarlyAccess("create.post.early_access")
	}

	/**
	 * The result is computed once on first access, and any string not listed, including a null
	 * event, gives null rather than an error.
	 */
	val typedEvent: EventType? by lazy {
		when (this.event) {
			"create.post.early_access" ->
				EventType.createPostEarlyAccess
			"follow" ->
				EventType.follow
			"like.comment" ->
				EventType.likePeriodComment
			"like.post" ->
				EventType.likePeriodPost
			"chatmsg" ->
				EventType.chatmsg
			"comment.post" ->
				EventType.commentPeriodPost
			"create.post.gift" ->
				EventType.createPostGift
			"comment.board" ->
				EventType.commentPeriodBoard
			"finish.nft_purchase" ->
				EventType.finishNftPurchase
			"like.board" ->
				EventType.likePeriodBoard
			else -> null
		}
	}

	/**
	 * A return of 0 says the parcel carries no file descriptors.
	 */
	override fun describeContents() = 0
	override fun writeToParcel(out: Parcel, flags: Int) = out.run {
		writeString(uuid)
		writeSerializable(time)
		writeString(recipient)
		writeString(event)
		writeString(actor)
		writeString(profile)
		writeString(contentOwner)
		writeString(post)
		writeString(board)
		writeString(comment)
		writeString(relation)
		// A nullable Boolean is written as a presence flag followed by its value, so null gives 0,
		// true gives 1 then 1, and false gives 1 then 0.
		if (read == null) writeInt(0)
		else {
			writeInt(1)
			writeInt(if (read) 1 else 0)
		}
		writeString(msg)
		writeString(chat)
		// seqid uses the same presence-flag scheme, so seqid = 7 writes 1 then 7, while null
		// writes only 0.
		if (seqid == null) writeInt(0)
		else {
			writeInt(1)
			writeInt(seqid)
		}
		writeString(actorHandle)
		writeString(nft)
	}

	/**
	 * The check covers the constructor fields only, so the lazily derived typedEvent takes no part
	 * in equality.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is NotificationPublic) return false
		if (uuid != other.uuid) return false
		if (time != other.time) return false
		if (recipient != other.recipient) return false
		if (event != other.event) return false
		if (actor != other.actor) return false
		if (profile != other.profile) return false
		if (contentOwner != other.contentOwner) return false
		if (post != other.post) return false
		if (board != other.board) return false
		if (comment != other.comment) return false
		if (relation != other.relation) return false
		if (read != other.read) return false
		if (msg != other.msg) return false
		if (chat != other.chat) return false
		if (seqid != other.seqid) return false
		if (actorHandle != other.actorHandle) return false
		if (nft != other.nft) return false
		return true
	}
	/**
	 * Each step multiplies the running result by 31 and adds the next field's hash, with a null
	 * field adding 0, so two records differing only in which field is null still hash apart in
	 * most cases.
	 */
	override fun hashCode(): Int {
		var result = uuid?.hashCode() ?: 0
		result = result * 31 + (time?.hashCode() ?: 0)
		result = result * 31 + (recipient?.hashCode() ?: 0)
		result = result * 31 + (event?.hashCode() ?: 0)
		result = result * 31 + (actor?.hashCode() ?: 0)
		result = result * 31 + (profile?.hashCode() ?: 0)
		result = result * 31 + (contentOwner?.hashCode() ?: 0)
		result = result * 31 + (post?.hashCode() ?: 0)
		result = result * 31 + (board?.hashCode() ?: 0)
		result = result * 31 + (comment?.hashCode() ?: 0)
		result = result * 31 + (relation?.hashCode() ?: 0)
		result = result * 31 + (read?.hashCode() ?: 0)
		result = result * 31 + (msg?.hashCode() ?: 0)
		result = result * 31 + (chat?.hashCode() ?: 0)
		result = result * 31 + (seqid?.hashCode() ?: 0)
		result = result * 31 + (actorHandle?.hashCode() ?: 0)
		result = result * 31 + (nft?.hashCode() ?: 0)
		return result
	}

	/**
	 * The text lists the same 17 fields in declaration order and leaves out typedEvent.
	 */
	override fun toString() = "NotificationPublic(uuid=$uuid, time=$time, recipient=$recipient, event=$event" +
			", actor=$actor, profile=$profile, contentOwner=$contentOwner, post=$post, board=$board, comment=$comment" +
			", relation=$relation, read=$read, msg=$msg, chat=$chat, seqid=$seqid, actorHandle=$actorHandle" +
			", nft=$nft)"
}
