/*
 * Pairs a BoardKind with an optional Post and an optional Board, and makes the whole set
 * parcelable. The kind is stored by its enum name. Each optional part is preceded by a 0/1 flag
 * and, when present, is written inline by its own writeToParcel and read back by its CREATOR in
 * the same order.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import app.domain.BoardKind

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Item(
	@Json(name = "type")
	val type: BoardKind,
	@Json(name = "post")
	val post: Post? = null,
	@Json(name = "board")
	val board: Board? = null,
): Serializable, Parcelable {

	override fun writeToParcel(
		dest: Parcel,
		parcelableFlags: Int,
	) {
		// Storing the constant's name means that renaming a BoardKind constant stops existing
		// parcels from being read back.
		dest.writeString(type.name)
		when (post) {
			null -> dest.writeInt(0)
			else -> {
				dest.writeInt(1)
				post.writeToParcel(dest, parcelableFlags)
			}
		}
		when (board) {
			null -> dest.writeInt(0)
			else -> {
				dest.writeInt(1)
				board.writeToParcel(dest, parcelableFlags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<Item> = object :
			Parcelable.Creator<Item> {
			override fun createFromParcel(parcel: Parcel): Item {
				// The type is non-null and always written first, so !! expects a string here;
				// valueOf throws if the name is not a current BoardKind constant.
				val type = BoardKind.valueOf(parcel.readString()!!)
				val post = when(parcel.readInt()) {
					0 -> null
					else -> Post.CREATOR.createFromParcel(parcel)
				}
				// This flag must be read after the Post record has been fully consumed, matching
				// the write order.
				val board = when(parcel.readInt()) {
					0 -> null
					else -> Board.CREATOR.createFromParcel(parcel)
				}
				return Item(
					type,
					post,
					board,
				)
			}

			override fun newArray(size: Int): Array<Item?> {
				return arrayOfNulls(size)
			}
		}
		private const val serialVersionUID: Long = 123
	}
}
