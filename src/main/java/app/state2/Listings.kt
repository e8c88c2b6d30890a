package app.state2

import app.data.paging.CollectionsPagingKey
import app.explore.ExploreKey
import app.minis.pagination.PagingCursor
import app.timeline.PagingState
import java.io.Serializable

/**
 * Every field has a default, so Listings() is the empty state. Java serialization also requires
 * every stored value to be serializable.
 */
data class Listings(
    val homeItemIds: List<EntityId> = emptyList(),
    val homeKeys: PagingState? = null,
    val exploreItems: List<EntityId> = emptyList(),
    val exploreKeys: ExploreKey? = null,
    val collectionKeys: ol.d_2<String, CollectionsPagingKey> = ql.d_2.x,
    val heldNftsKeys: ol.d_2<EntityId.PostId, PagingCursor> = ql.d_2.x,
    val listedNftsKeys: ol.d_2<EntityId.PostId, PagingCursor> = ql.d_2.x,
    val walletCollectionKey: CollectionsPagingKey? = null
) : Serializable
