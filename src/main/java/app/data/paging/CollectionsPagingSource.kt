/*
 * Base remote mediator for one owner's NFT collections. It reads the owner's stored key from app
 * state, fetches the page for that key's cursor, and turns the response into a store action.
 * Subclasses supply the paging source built over the stored data.
 */
package app.data.paging

import app.api.NftApi
import app.minis.pagination.AbstractRemoteMediator
import app.minis.pagination.loadTypeToIndex
import app.state2.Action
import app.state2.AppState
import app.state2.WelneniaStore

import com.welnenia.apiClient.models.PublicNFTCollection

import androidx.paging.LoadType

abstract class CollectionsPagingSource<UiModel : Any>(
    val ownerUUID: String,
    val nftApi: NftApi,
    appStateStore: WelneniaStore
) : AbstractRemoteMediator<PublicNFTCollection, CollectionsPagingKey, UiModel>(appStateStore) {
    /**
     * Kept as a property so subclasses can hand the store to the paging sources they build.
     */
    val appStateStore2: WelneniaStore = appStateStore

    final override fun keyFromState(state: AppState): CollectionsPagingKey? {
        // Null when no key is stored for this owner.
        return state.listings.collectionKeys[ownerUUID]
    }

    // The first page goes without a cursor, as an empty one.
    final override suspend fun fetchPage(key: CollectionsPagingKey) =
        nftApi.listNftMiniCollection(ownerUUID, key.apiKey ?: "")

    /**
     * Starts with no cursor and the end not yet reached.
     */
    final override fun initialKey(): CollectionsPagingKey {
        return CollectionsPagingKey(null, false)
    }

    final override fun buildResult(
        data: Any?,
        key: CollectionsPagingKey,
        loadType: LoadType
    ): Action {
        // The fetched data must be a PublicNFTCollection or the cast throws; the load type goes
        // along as its index.
        return PopulateWithProfileMiniCollectionsResponse(
            ownerUUID,
            data as PublicNFTCollection,
            loadType.loadTypeToIndex()
        )
    }
}
