package app.collections

import app.api.NftApi
import app.data.paging.RepostsPagingSource
import app.state2.WelneniaStore

/**
 * Holds a WelneniaStore and an NftApi together, for the profile collection mediators.
 */
class CollectionsRepository(val appStateStore: WelneniaStore, val nftApi: NftApi) {
    /** The mediator of the NFT collection tab of the profile [ownerUUID]. */
    fun create(ownerUUID: String) = RepostsPagingSource(ownerUUID, nftApi, appStateStore)
}
