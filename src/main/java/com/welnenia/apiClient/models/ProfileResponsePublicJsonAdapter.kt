/*
 * Converts a profile response between JSON and ProfileResponsePublic with Moshi. Each of the three
 * fields goes to a nested adapter that is fetched once when the adapter is built. fromJson reads
 * the object's names into local variables through the options table, then builds the result.
 * profile must arrive as a non-null value, while recent_posts and supplements may be absent or
 * null. toJson writes the same three names in a fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ProfileResponsePublicJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProfileResponsePublic>() {
    /**
     * Branch numbers in fromJson follow the position of each name here, so the list and the branches must
     * change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("profile", "recent_posts", "supplements")

    /**
     * The profile value is required, so fromJson turns a null result from this adapter into an
     * error instead of storing it.
     */
    private val profilePublicAdapter: JsonAdapter<ProfilePublic> =
        moshi.adapter(ProfilePublic::class.java, emptySet(), "profile")

    private val nullableListOfPostAdapter: JsonAdapter<List<Post>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Post::class.java), emptySet(), "recentPosts")

    private val nullableSupplementsPublicAdapter: JsonAdapter<SupplementsPublic?> =
        moshi.adapter(SupplementsPublic::class.java, emptySet(), "supplements")

    override fun fromJson(reader: JsonReader): ProfileResponsePublic {
        reader.beginObject()
        var profile: ProfilePublic? = null
        var recentPosts: List<Post>? = null
        var supplements: SupplementsPublic? = null
        // Names may arrive in any order, and a repeated name overwrites the earlier value, so the
        // last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for profile fails here with unexpectedNull. This is a
                // different error from the missingProperty raised below when the name never
                // appears.
                0 ->
                    profile =
                        profilePublicAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("profile", "profile", reader)
                1 ->
                    recentPosts = nullableListOfPostAdapter.fromJson(reader)
                2 ->
                    supplements = nullableSupplementsPublicAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ProfileResponsePublic(
            profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
            recentPosts = recentPosts,
            supplements = supplements,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfileResponsePublic?) {
        // Only a non-null root value can be written, and callers that need null must go through
        // the nullSafe wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile")
        profilePublicAdapter.toJson(writer, value.profile)

        writer.name("recent_posts")
        nullableListOfPostAdapter.toJson(writer, value.recentPosts)

        writer.name("supplements")
        nullableSupplementsPublicAdapter.toJson(writer, value.supplements)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProfileResponsePublic)"
    }
}
