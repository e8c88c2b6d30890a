/*
 * Adds one bought post to an optional ordered set of post ids and puts it first, so it is visited
 * first.
 */
package app.feed3

import app.collections.IdSet
import app.state2.EntityId.PostId
import kotlinx.collections.immutable.persistentSetOf

/**
 * Some({a, b}) becomes a set iterated as boughtPost, a, b. A boughtPost that is already present
 * stays once, at the front.
 */
class BoughtPostPrepender(private val boughtPost: PostId) :
    (arrow.core.Option<IdSet<PostId>>) -> arrow.core.Option<IdSet<PostId>> {
    /**
     * No list yet yields a set holding only boughtPost.
     */
    override fun invoke(boughtPosts: arrow.core.Option<IdSet<PostId>>): arrow.core.Option<IdSet<PostId>> =
        arrow.core.Some(
            when (boughtPosts) {
                is arrow.core.None -> persistentSetOf(boughtPost)
                is arrow.core.Some -> persistentSetOf(boughtPost).addAll(boughtPosts.value)
            },
        )
}
