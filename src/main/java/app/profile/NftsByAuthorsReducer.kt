/*
 * Stores the post ids for one handle in a persistent map keyed by handle, replacing any earlier
 * set under that handle.
 */
package app.profile

import app.state2.EntityId
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.toPersistentSet

class NftsByAuthorsReducer(val handle: String, val nfts: List<EntityId.PostId>) :
    (PersistentMap<String, PersistentSet<EntityId.PostId>>) -> PersistentMap<String, PersistentSet<EntityId.PostId>> {
    override fun invoke(nftByAuthors: PersistentMap<String, PersistentSet<EntityId.PostId>>): PersistentMap<String, PersistentSet<EntityId.PostId>> {
        return nftByAuthors.builder().apply {
            // Duplicate ids collapse into one set entry, and an empty list stores an empty set.
            put(handle, nfts.toPersistentSet())
        }.build()
    }
}
