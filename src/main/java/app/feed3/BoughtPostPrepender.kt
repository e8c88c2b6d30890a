package app.feed3

import app.state2.EntityId.PostId
import kotlinx.collections.immutable.persistentListOf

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
                is arrow.core.None -> persistentListOf(boughtPost)
                is arrow.core.Some -> persistentListOf(boughtPost).addAll(boughtPosts.value)
            },
        )
}
