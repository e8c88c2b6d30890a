/*
 * Supplies the wallet-collection paging steps to AbstractRemoteMediator. The key is read from
 * state.listings.walletCollectionKey, and the first key has no cursor. A page is fetched from the
 * wallet API by cursor, and a fetched page becomes a PopulateWithWalletMiniCollectionsResponse
 * carrying the load type's index.
 */
package app.wallet.collections

import app.api.WalletApi
import com.welnenia.apiClient.models.PublicNFTCollection
import app.data.paging.CollectionsPagingKey
import app.minis.pagination.AbstractRemoteMediator
import app.minis.pagination.loadTypeToIndex
import app.state2.Action
import app.state2.AppState
import app.state2.WelneniaStore as AppStateStore
import androidx.paging.LoadType

abstract class PopulateCollectionsBase<UiModel : Any>(
	protected val walletApi: WalletApi,
	appStateStore: AppStateStore
) : AbstractRemoteMediator<PublicNFTCollection, CollectionsPagingKey, UiModel>(appStateStore) {
	/**
	 * The first page goes without a cursor, as an empty one.
	 */
	override suspend fun fetchPage(
		key: CollectionsPagingKey
	) = walletApi.getWalletCollection(key.apiKey ?: "")

	override fun keyFromState(state: AppState): CollectionsPagingKey? =
		state.listings.walletCollectionKey

	override fun initialKey() = CollectionsPagingKey(null, reachedTheEnd = false)

	/**
	 * The data is cast to PublicNFTCollection, so data of any other type throws
	 * ClassCastException.
	 */
	override fun buildResult(
		data: Any?,
		key: CollectionsPagingKey,
		loadType: LoadType
	): Action = PopulateWithWalletMiniCollectionsResponse(
		nftCollections = data as PublicNFTCollection,
		timelineUpdateType = loadType.loadTypeToIndex()
	)
}
