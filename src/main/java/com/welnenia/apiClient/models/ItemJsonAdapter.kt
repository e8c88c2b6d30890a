/*
 * Converts Item to and from a JSON object with keys type, post and board, using one Moshi adapter
 * per property built once in the constructor. fromJson accepts keys in any order, skips unknown
 * names, and tracks in a bit mask whether post and board appeared. type is required and never
 * touches the mask. If both optional keys appeared, the primary constructor runs. Otherwise a
 * cached, reflected synthetic constructor receives the mask and fills in the missing values from
 * defaults.
 */
package com.welnenia.apiClient.models

import app.domain.BoardKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ItemJsonAdapter(
    moshi: Moshi,
): JsonAdapter<Item>() {
    /**
     * selectName returns the index of a matching name in this list, so the cases 0, 1 and 2 below
     * map to type, post and board.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "post", "board")
    private val itemTypeAdapter: JsonAdapter<BoardKind> = moshi.adapter<BoardKind>(
        BoardKind::class.java,
        emptySet(),
        "type"
    )
    private val nullablePostAdapter: JsonAdapter<Post?> = moshi.adapter<Post?>(
        Post::class.java,
        emptySet(),
        "post"
    )
    private val nullableBoardAdapter: JsonAdapter<Board?> = moshi.adapter<Board?>(
        Board::class.java,
        emptySet(),
        "board"
    )

    /**
     * Looked up on first need and then reused; concurrent first calls may each look it up, and
     * either result works.
     */
    @Volatile
    private var constructorRef: Constructor<Item>? = null
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Item").append(')')
    }

    override fun fromJson(reader: JsonReader): Item {
        var type: BoardKind? = null
        var post: Post? = null
        var board: Board? = null
        // Starts with every bit set; reading post clears bit 1 and reading board clears bit 2,
        // even when the value read is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here, while an absent key is caught later
                    // by missingProperty.
                    type = itemTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                        reader)
                }
                1 -> {
                    post = nullablePostAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    board = nullableBoardAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used.
        return if (mask0 == 0xfffffff9.toInt()) {
            // 0xfffffff9 is -1 with bits 1 and 2 cleared, so this branch runs only when both post
            // and board appeared.
            Item(
                type = type ?: throw missingProperty("type", "type", reader),
                post = post,
                board = board
            )
        } else {
            // Otherwise go through the synthetic constructor that fills in defaults.
            val localConstructor: Constructor<Item> = this.constructorRef ?:
            Item::class.java.getDeclaredConstructor(BoardKind::class.java, Post::class.java,
                Board::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Example: JSON with only type and post leaves mask0 at 0xfffffffd; bit 2 still set
            // makes the constructor use the default for board, and the trailing null fills the
            // marker parameter.
            localConstructor.newInstance(
                type ?: throw missingProperty("type", "type", reader),
                post,
                board,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Item?) {
        val value_ = value_ ?:
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        // Null post or board values go through the nullable adapters; whether such a pair shows up
        // in the output depends on the writer's serializeNulls setting.
        itemTypeAdapter.toJson(writer, value_.type)
        writer.name("post")
        nullablePostAdapter.toJson(writer, value_.post)
        writer.name("board")
        nullableBoardAdapter.toJson(writer, value_.board)
        writer.endObject()
    }
}
