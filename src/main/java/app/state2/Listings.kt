/*
 * Holds the id lists and paging cursors for the home, explore, collection and NFT listings, with
 * defaults that let Listings() stand for an empty state.
 */
package app.state2

import app.data.paging.CollectionsPagingKey
import app.explore.ExploreKeys
import app.minis.pagination.PagingCursor
import app.timeline.PagingState
import java.io.Serializable

/**
 * Each default is an empty list, empty persistent map or null key, so a freshly built Listings has
 * nothing loaded and no page to resume from.
 */
data class Listings(
    val homeItemIds: List<EntityId> = emptyList(),
    val homeKeys: PagingState? = null,
    val exploreItems: List<EntityId> = emptyList(),
    val exploreKeys: ExploreKeys? = null,
    val collectionKeys: kotlinx.collections.immutable.PersistentMap<String, CollectionsPagingKey> = kotlinx.collections.immutable.persistentMapOf(),
    val heldNftsKeys: kotlinx.collections.immutable.PersistentMap<EntityId.PostId, PagingCursor> = kotlinx.collections.immutable.persistentMapOf(),
    val listedNftsKeys: kotlinx.collections.immutable.PersistentMap<EntityId.PostId, PagingCursor> = kotlinx.collections.immutable.persistentMapOf(),
    val walletCollectionKey: CollectionsPagingKey? = null
) : Serializable
