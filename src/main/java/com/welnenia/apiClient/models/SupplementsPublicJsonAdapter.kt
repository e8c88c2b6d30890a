/*
 * Converts SupplementsPublic to and from a JSON object holding six optional lists, passing each
 * list to a Moshi adapter built once for its element type. fromJson matches each key by its
 * position in options and keeps whatever lists it finds, while toJson writes all six keys back in
 * the same fixed order. The adapters are created in the constructor and are only read afterwards,
 * so one instance can serve repeated calls.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SupplementsPublicJsonAdapter(moshi: Moshi) : JsonAdapter<SupplementsPublic>() {

    /**
     * The position of each name is the index selectName returns, so "nfts" is 2 and lands in
     * branch 2 of fromJson; reordering this list without reordering the when branches would put
     * lists into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "profiles",
        "posts",
        "nfts",
        "folders",
        "chats",
        "lotteries"
    )

    /**
     * A parameterized List<ProfilePublic> type makes Moshi look up the element adapter; the
     * trailing "profiles" is passed as the field name for this lookup.
     */
    private val nullableListOfProfilePublicAdapter: JsonAdapter<List<ProfilePublic>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ProfilePublic::class.java),
        emptySet(), "profiles"
    )
    private val nullableListOfPostAdapter: JsonAdapter<List<Post>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Post::class.java),
        emptySet(), "posts"
    )
    private val nullableListOfNftPublicAdapter: JsonAdapter<List<NftPublic>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NftPublic::class.java),
        emptySet(), "nfts"
    )
    private val nullableListOfFolderPublicAdapter: JsonAdapter<List<FolderPublic>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, FolderPublic::class.java),
        emptySet(), "folders"
    )
    private val nullableListOfChatPublicAdapter: JsonAdapter<List<ChatPublic>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ChatPublic::class.java),
        emptySet(), "chats"
    )
    private val nullableListOfLotteryPublicAdapter: JsonAdapter<List<LotteryPublic>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, LotteryPublic::class.java),
        emptySet(), "lotteries"
    )

    /**
     * Every list starts as null and stays null when its key is absent, and a key that appears
     * twice keeps the value read last, so {"posts":[]} yields empty posts and null for the other
     * five.
     */
    override fun fromJson(reader: JsonReader): SupplementsPublic {
        var profiles: List<ProfilePublic>? = null
        var posts: List<Post>? = null
        var nfts: List<NftPublic>? = null
        var folders: List<FolderPublic>? = null
        var chats: List<ChatPublic>? = null
        var lotteries: List<LotteryPublic>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    profiles = nullableListOfProfilePublicAdapter.fromJson(reader)
                }

                1 -> {
                    posts = nullableListOfPostAdapter.fromJson(reader)
                }

                2 -> {
                    nfts = nullableListOfNftPublicAdapter.fromJson(reader)
                }

                3 -> {
                    folders = nullableListOfFolderPublicAdapter.fromJson(reader)
                }

                4 -> {
                    chats = nullableListOfChatPublicAdapter.fromJson(reader)
                }

                5 -> {
                    lotteries = nullableListOfLotteryPublicAdapter.fromJson(reader)
                }

                -1 -> {
                    // When selectName returns -1 the unmatched name has not been consumed, so
                    // skipName and then skipValue are both needed to move past the whole pair;
                    // unknown keys are ignored, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments are positional and follow the constructor order profiles, posts, nfts,
        // folders, chats, lotteries.
        return SupplementsPublic(profiles, posts, nfts, folders, chats, lotteries)
    }

    override fun toJson(writer: JsonWriter, value: SupplementsPublic?) {
        // Only a null SupplementsPublic is rejected here; null lists inside it are passed on to
        // their adapters, so whether those keys appear depends on how the writer handles nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("profiles")
        nullableListOfProfilePublicAdapter.toJson(writer, value.profiles)

        writer.name("posts")
        nullableListOfPostAdapter.toJson(writer, value.posts)

        writer.name("nfts")
        nullableListOfNftPublicAdapter.toJson(writer, value.nfts)

        writer.name("folders")
        nullableListOfFolderPublicAdapter.toJson(writer, value.folders)

        writer.name("chats")
        nullableListOfChatPublicAdapter.toJson(writer, value.chats)

        writer.name("lotteries")
        nullableListOfLotteryPublicAdapter.toJson(writer, value.lotteries)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SupplementsPublic)"
}
