/*
 * Collections mediator whose paging source lists the owner's post IDs straight from app state, in
 * their stored order.
 */
package app.data.paging

import androidx.paging.PagingSource

import app.api.NftApi
import app.minis.pagination.FetchAction
import app.minis.pagination.createStoreSource
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.EntityId.PostId

class ProfileCollectionsPagingSource(
    ownerUUID: String,
    nftApi: NftApi,
    appStateStore: WelneniaStore
) : CollectionsPagingSource<PostId>(
    ownerUUID,
    nftApi,
    appStateStore
) {
    override fun createNewPagingSource(): PagingSource<FetchAction, PostId> {
        // The first check is true while no key is stored for the owner, that is, before any page
        // has been recorded.
        val createStoreSource = createStoreSource(
            appStateStore2,
            { state: AppState -> state.listings.collectionKeys[ownerUUID] == null },
            { state: AppState ->
                state.appData.nftByOwners[ownerUUID]?.toList()
            }
        )
        // Each new source is also added to the inherited pagingSources collection.
        pagingSources.add(createStoreSource)
        return createStoreSource
    }
}
