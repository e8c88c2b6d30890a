/*
 * Converts CommentList to and from a JSON object whose comments and profiles arrays are both
 * required. fromJson reads the keys in any order, passes each array to a list adapter built from a
 * parameterized List type, and checks presence only after the object is closed. toJson writes both
 * arrays in a fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CommentListJsonAdapter(moshi: Moshi) : JsonAdapter<CommentList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("comments", "profiles")

    private val listOfCommentPublicAdapter: JsonAdapter<List<CommentPublic>> = moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, CommentPublic::class.java), emptySet(), "comments")

    private val listOfProfilePublicAdapter: JsonAdapter<List<ProfilePublic>> = moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, ProfilePublic::class.java), emptySet(),
            "profiles")

    override fun fromJson(reader: JsonReader): CommentList {
        reader.beginObject()
        var comments: List<CommentPublic>? = null
        var profiles: List<ProfilePublic>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null array fails immediately through unexpectedNull, while an empty array []
                // is accepted and gives an empty list.
                0 -> comments = listOfCommentPublicAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comments",
                        "comments", reader)
                1 -> profiles = listOfProfilePublicAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profiles",
                        "profiles", reader)
            }
        }
        reader.endObject()
        // comments is checked before profiles, so when both are missing the error names comments.
        // {"comments":[]} alone fails on profiles.
        var result0 = comments
        if (result0 == null) {
            throw Util.missingProperty("comments", "comments", reader)
        } else {
            var result1 = profiles
            if (result1 == null) {
                throw Util.missingProperty("profiles", "profiles", reader)
            } else {
                // This is reached only when both keys were present with non-null arrays. For
                // example, {"comments":[],"profiles":[]} gives two empty lists.
                return CommentList(comments = result0, profiles = result1)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: CommentList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // On output the key order is always comments then profiles, whatever order they were read
        // in.
        writer.beginObject()
        writer.name("comments")
        listOfCommentPublicAdapter.toJson(writer, value.comments)
        writer.name("profiles")
        listOfProfilePublicAdapter.toJson(writer, value.profiles)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CommentList)"
}
