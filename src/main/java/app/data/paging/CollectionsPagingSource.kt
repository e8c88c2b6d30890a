package app.data.paging

import app.api.NftApi
import app.minis.pagination.AbstractRemoteMediator
import app.minis.pagination.PagingKey
import app.minis.pagination.loadTypeToIndex
import app.state2.AppState
import app.state2.WelneniaStore

import com.welnenia.apiClient.models.PublicNFTCollection

import androidx.paging.LoadType

abstract class CollectionsPagingSource<UiModel>(
    val ownerUUID: String,
    val nftApi: NftApi,
    appStateStore: WelneniaStore
) : AbstractRemoteMediator<UiModel?>(appStateStore) {
    /**
     * Keeps the constructor store reachable so subclasses can pass it to createStoreSource.
     */
    val appStateStore2: WelneniaStore = appStateStore

    final override fun keyFromState(state: AppState): PagingKey<String?, CollectionsPagingKey>? {
        // Returns null when no key is stored for this owner, and throws ClassCastException on a
        // key of another type.
        return state.listings.pagingKeys[ownerUUID] as CollectionsPagingKey?
    }

    final override suspend fun fetchPage(key: PagingKey<String?, CollectionsPagingKey>) =
        nftApi.listNftMiniCollection(ownerUUID, (key as CollectionsPagingKey).apiKey)

    final override fun initialKey(): CollectionsPagingKey {
        return CollectionsPagingKey(null, false)
    }

    final override fun buildResult(
        response: PublicNFTCollection,
        key: PagingKey<String?, CollectionsPagingKey>,
        loadType: LoadType
    ): Any {
        // The result is an action that stores the next key and the new items under ownerUUID.
        return PopulateWithProfileMiniCollectionsResponse(
            ownerUUID,
            response,
            loadType.loadTypeToIndex()
        )
    }
}
