/*
 * Builds a new persistent list of post ids that starts with one bought post and then holds the old
 * ids, if there were any.
 */
package app.feed3

import app.state2.EntityId.PostId
import kotlinx.collections.immutable.persistentListOf

class BoughtPostAppender(private val boughtPost: PostId) :
    (arrow.core.Option<kotlinx.collections.immutable.PersistentList<PostId>>) -> arrow.core.Option<kotlinx.collections.immutable.PersistentList<PostId>> {
    /**
     * The result is always Some. Some([a, b]) becomes Some([boughtPost, a, b]), and a copy of
     * boughtPost that is already in the list is kept.
     */
    override fun invoke(boughtPosts: arrow.core.Option<kotlinx.collections.immutable.PersistentList<PostId>>): arrow.core.Option<kotlinx.collections.immutable.PersistentList<PostId>> =
        arrow.core.Some(
            when (boughtPosts) {
                is arrow.core.None -> persistentListOf(boughtPost)
                is arrow.core.Some -> persistentListOf(boughtPost).addAll(boughtPosts.value)
            },
        )
}
