package com.welnenia.apiClient.models

import ni.z_2
import xh.b0_2
import xh.f0_2
import xh.r_2
import xh.u_2
import xh.y_2
import yh.b_2

class ProfileResponsePublicJsonAdapter(
    moshi: b0_2,
) : r_2<ProfileResponsePublic>() {
    /**
     * Branch numbers in b follow the position of each name here, so the list and the branches must
     * change together.
     */
    private val options: u_2.a_2 =
        u_2.a_2.a("profile", "recent_posts", "supplements")

    private val profilePublicAdapter: r_2<ProfilePublic> =
        moshi.c(ProfilePublic::class.java, z_2.c, "profile")

    private val nullableListOfPostAdapter: r_2<List<Post>?> =
        moshi.c(f0_2.e(List::class.java, Post::class.java), z_2.c, "recentPosts")

    private val nullableSupplementsPublicAdapter: r_2<SupplementsPublic?> =
        moshi.c(SupplementsPublic::class.java, z_2.c, "supplements")

    /**
     * profile is the only required field. recent_posts and supplements stay null when they are
     * absent or null in the input.
     */
    override fun b(reader: u_2): ProfileResponsePublic {
        reader.b()
        var profile: ProfilePublic? = null
        var recentPosts: List<Post>? = null
        var supplements: SupplementsPublic? = null
        while (reader.i()) {
            when (reader.T(options)) {
                -1 -> {
                    reader.Y()
                    reader.a0()
                }
                // An explicit null for profile throws here, before the object is built.
                0 ->
                    profile =
                        profilePublicAdapter.b(reader)
                            ?: throw b_2.n("profile", "profile", reader)
                1 ->
                    recentPosts = nullableListOfPostAdapter.b(reader)
                2 ->
                    supplements = nullableSupplementsPublicAdapter.b(reader)
            }
        }
        reader.g()
        // If the profile key never appeared, the local is still null and this throws instead of
        // building the response.
        return ProfileResponsePublic(
            profile = profile ?: throw b_2.g("profile", "profile", reader),
            recentPosts = recentPosts,
            supplements = supplements,
        )
    }

    /**
     * A null value throws rather than writing JSON null.
     */
    override fun e(writer: y_2, value: ProfileResponsePublic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.m("profile")
        profilePublicAdapter.e(writer, value.profile)

        writer.m("recent_posts")
        nullableListOfPostAdapter.e(writer, value.recentPosts)

        writer.m("supplements")
        nullableSupplementsPublicAdapter.e(writer, value.supplements)

        writer.h()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProfileResponsePublic)"
    }
}
