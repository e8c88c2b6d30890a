/*
 * Converts Timeline to and from a JSON object with eight keys, delegating each list and the cursor
 * to adapters taken from Moshi once, at construction. fromJson accepts keys in any order, ignores
 * unknown ones, and records in a bitmask whether "cursor" appeared. It then builds the model
 * either with the plain constructor or with the default-argument constructor found by reflection
 * and cached. toJson writes all eight names in a fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TimelineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Timeline>() {
    /**
     * selectName returns positions in this list, which must line up with branches 0 to 7 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "profiles", "posts",
        "nfts", "lotteries", "folders", "chats", "cursor")

    /**
     * newParameterizedType builds the List<Item> type, so Moshi resolves an adapter for the
     * element type too.
     */
    private val nullableListOfItemAdapter: JsonAdapter<List<Item>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java), emptySet(),
            "items")

    private val nullableListOfProfilePublicAdapter: JsonAdapter<List<ProfilePublic>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProfilePublic::class.java),
            emptySet(), "profiles")

    private val nullableListOfPostAdapter: JsonAdapter<List<Post>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Post::class.java), emptySet(),
            "posts")

    private val nullableListOfNftPublicAdapter: JsonAdapter<List<NftPublic>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NftPublic::class.java),
            emptySet(), "nfts")

    private val nullableListOfLotteryPublicAdapter: JsonAdapter<List<LotteryPublic>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LotteryPublic::class.java),
            emptySet(), "lotteries")

    private val nullableListOfFolderPublicAdapter: JsonAdapter<List<FolderPublic>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FolderPublic::class.java),
            emptySet(), "folders")

    private val nullableListOfChatPublicAdapter: JsonAdapter<List<ChatPublic>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChatPublic::class.java),
            emptySet(), "chats")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cursor")

    @Volatile
    private var constructorRef: Constructor<Timeline>? = null

    override fun fromJson(reader: JsonReader): Timeline {
        var items: List<Item>? = null
        var profiles: List<ProfilePublic>? = null
        var posts: List<Post>? = null
        var nfts: List<NftPublic>? = null
        var lotteries: List<LotteryPublic>? = null
        var folders: List<FolderPublic>? = null
        var chats: List<ChatPublic>? = null
        var cursor: String? = null
        // All bits set means every parameter uses its default. Only bit 7, the eighth parameter
        // cursor, is ever cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null and an absent key both leave the list null. Only cursor's
                // presence is tracked, because it alone has a default.
                0 -> items = nullableListOfItemAdapter.fromJson(reader)
                1 -> profiles = nullableListOfProfilePublicAdapter.fromJson(reader)
                2 -> posts = nullableListOfPostAdapter.fromJson(reader)
                3 -> nfts = nullableListOfNftPublicAdapter.fromJson(reader)
                4 -> lotteries = nullableListOfLotteryPublicAdapter.fromJson(reader)
                5 -> folders = nullableListOfFolderPublicAdapter.fromJson(reader)
                6 -> chats = nullableListOfChatPublicAdapter.fromJson(reader)
                7 -> {
                    cursor = nullableStringAdapter.fromJson(reader)
                    // 0x80.inv() clears bit 7, turning -1 into -129.
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // Bit 7 stays set when "cursor" was absent; the default-argument constructor then fills it in.
        if (mask0 == -129) {
            // Reached when cursor was present, so every argument is known and no reflection is
            // needed.
            return Timeline(
                items, profiles, posts, nfts,
                lotteries, folders, chats, cursor)
        } else {
            // The synthetic constructor takes the eight values plus the int mask and a marker.
            // With mask -1, as for input {"items": []}, the cursor argument is ignored and the
            // declared default is used.
            val localConstructor = constructorRef ?:
                Timeline::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java,
                    List::class.java, List::class.java,
                    List::class.java, List::class.java,
                    List::class.java, String::class.java,
                    kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
            return localConstructor.newInstance(
                items, profiles, posts, nfts,
                lotteries, folders, chats, cursor,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Timeline?) {
        // A null Timeline throws, and wrapping with nullSafe() is required to write one.
        val value_ = value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every name is written even when its value is null. Whether such null pairs reach the
        // output depends on the writer's serializeNulls setting.
        writer.name("items")
        nullableListOfItemAdapter.toJson(writer, value_.items)
        writer.name("profiles")
        nullableListOfProfilePublicAdapter.toJson(writer,
            value_.profiles)
        writer.name("posts")
        nullableListOfPostAdapter.toJson(writer, value_.posts)
        writer.name("nfts")
        nullableListOfNftPublicAdapter.toJson(writer,
            value_.nfts)
        writer.name("lotteries")
        nullableListOfLotteryPublicAdapter.toJson(writer,
            value_.lotteries)
        writer.name("folders")
        nullableListOfFolderPublicAdapter.toJson(writer,
            value_.folders)
        writer.name("chats")
        nullableListOfChatPublicAdapter.toJson(writer,
            value_.chats)
        // The cursor is written like the lists, so a null cursor follows the same serializeNulls
        // rule.
        writer.name("cursor")
        nullableStringAdapter.toJson(writer, value_.cursor)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Timeline)"
}
