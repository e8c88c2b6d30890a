package app.feed3

import app.state2.EntityId.PostId
import ne.M0
import ne.N0

/**
 * Puts boughtPost ahead of any ids already in the list.
 */
class BoughtPostPrepender(private val boughtPost: PostId) :
    (arrow.core.Option<kotlinx.collections.immutable.PersistentList<PostId>>) -> arrow.core.Option<kotlinx.collections.immutable.PersistentList<PostId>> {
    /**
     * A g5.b_2 input yields a list holding only boughtPost.
     */
    override fun invoke(boughtPosts: arrow.core.Option<kotlinx.collections.immutable.PersistentList<PostId>>): arrow.core.Option<kotlinx.collections.immutable.PersistentList<PostId>> =
        arrow.core.Some(
            when (boughtPosts) {
                is arrow.core.None -> M0(boughtPost)
                is arrow.core.Some -> M0(boughtPost).N0(boughtPosts.a)
            },
        )
}
