package app.feed3

import app.state2.EntityId.PostId
import ne.M0
import ne.N0

/**
 * Puts boughtPost ahead of any ids already in the list.
 */
class BoughtPostPrepender(private val boughtPost: PostId) :
    (g5.c_2<ol.c_2<PostId>>) -> g5.c_2<ol.c_2<PostId>> {
    /**
     * A g5.b_2 input yields a list holding only boughtPost.
     */
    override fun invoke(boughtPosts: g5.c_2<ol.c_2<PostId>>): g5.c_2<ol.c_2<PostId>> =
        g5.d_2(
            when (boughtPosts) {
                is g5.b_2 -> M0(boughtPost)
                is g5.d_2 -> M0(boughtPost).N0(boughtPosts.a)
            },
        )
}
