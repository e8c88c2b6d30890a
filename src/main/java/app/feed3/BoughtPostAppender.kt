package app.feed3

import app.state2.EntityId.PostId
import ne.M0
import ne.N0

/**
 * Adds boughtPost to the list of bought posts, creating the list when it is absent.
 */
class BoughtPostAppender(private val boughtPost: PostId) :
    (g5.c_2<ol.c_2<PostId>>) -> g5.c_2<ol.c_2<PostId>> {
    /**
     * A g5.b_2 input yields a one-item list; the result is always g5.d_2.
     */
    override fun invoke(boughtPosts: g5.c_2<ol.c_2<PostId>>): g5.c_2<ol.c_2<PostId>> =
        g5.d_2(
            when (boughtPosts) {
                is g5.b_2 -> M0(boughtPost)
                is g5.d_2 -> M0(boughtPost).N0(boughtPosts.a)
            },
        )
}
