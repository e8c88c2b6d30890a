/*
 * Converts NotificationsResponse to and from a JSON object with Moshi's streaming reader and
 * writer. The four keys are matched through one Options table whose order gives the indices used
 * in fromJson. Each list goes through the Moshi adapter for a List of its element type, and those
 * adapters are looked up once when this adapter is built. Reading accepts missing, null and
 * unknown keys, while writing always emits all four keys.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NotificationsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationsResponse>() {
    /**
     * The position of each name here is the case number in fromJson's when, so the two must change
     * together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("notifications", "profiles", "comments", "posts")

    /**
     * The last argument is the property name Moshi reports in its errors, and each element type's
     * adapter comes from the same Moshi instance.
     */
    private val nullableListOfNotificationPublicAdapter: JsonAdapter<List<NotificationPublic>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NotificationPublic::class.java), emptySet(), "notifications")

    private val nullableListOfProfilePublicAdapter: JsonAdapter<List<ProfilePublic>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProfilePublic::class.java), emptySet(), "profiles")

    private val nullableListOfCommentPublicAdapter: JsonAdapter<List<CommentPublic>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CommentPublic::class.java), emptySet(), "comments")

    private val nullableListOfPostAdapter: JsonAdapter<List<Post>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Post::class.java), emptySet(), "posts")

    override fun fromJson(reader: JsonReader): NotificationsResponse {
        var notifications: List<NotificationPublic>? = null
        var profiles: List<ProfilePublic>? = null
        var comments: List<CommentPublic>? = null
        var posts: List<Post>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key such as "extra": 1 is skipped together with its whole value,
                    // and a known key that repeats overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> notifications = nullableListOfNotificationPublicAdapter.fromJson(reader)
                1 -> profiles = nullableListOfProfilePublicAdapter.fromJson(reader)
                2 -> comments = nullableListOfCommentPublicAdapter.fromJson(reader)
                3 -> posts = nullableListOfPostAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"posts": null} gives four empty lists, and so does {}.
        return NotificationsResponse(
            notifications = notifications ?: emptyList(),
            profiles = profiles ?: emptyList(),
            comments = comments ?: emptyList(),
            posts = posts ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notifications")
        // The lists are never null here, so an empty one is written as [].
        nullableListOfNotificationPublicAdapter.toJson(writer, value_.notifications)
        writer.name("profiles")
        nullableListOfProfilePublicAdapter.toJson(writer, value_.profiles)
        writer.name("comments")
        nullableListOfCommentPublicAdapter.toJson(writer, value_.comments)
        writer.name("posts")
        nullableListOfPostAdapter.toJson(writer, value_.posts)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NotificationsResponse)"
}
