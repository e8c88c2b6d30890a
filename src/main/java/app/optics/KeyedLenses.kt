/*
 * An arrow optics lens that narrows a lens on a post-id-keyed map down to one post's optional
 * entry.
 */
package app.optics

import app.collections.KeyedMap
import app.state2.EntityId.PostId
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.toOption
import arrow.optics.Lens

/** The entry of one post in a map by post id: None when absent, and setting None removes it. */
fun <S, V> Lens<S, KeyedMap<PostId, V>>.withPostId(postId: PostId): Lens<S, Option<V>> = Lens(
    get = { get(it)[postId].toOption() },
    set = { source, value ->
        set(source, when (value) {
            is Some -> get(source).put(postId, value.value)
            // Both branches write back through the outer lens's set, so even removing a key that
            // is absent rebuilds the source.
            None -> get(source).remove(postId)
        })
    },
)
