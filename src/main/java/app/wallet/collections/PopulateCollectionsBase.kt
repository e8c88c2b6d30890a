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

abstract class PopulateCollectionsBase<UiModel>(
	protected val walletApi: WalletApi,
	protected val appStateStore: AppStateStore
) : AbstractRemoteMediator<PublicNFTCollection, CollectionsPagingKey, UiModel>(appStateStore) {
	/**
	 * nextPageKey must not be null. The !! throws on a null key, so initialKey has to supply the
	 * first one.
	 */
	override suspend fun fetchPage(
		nextPageKey: CollectionsPagingKey?
	): PublicNFTCollection? = walletApi.getWalletCollection(nextPageKey!!.apiKey)

	override fun keyFromState(appState: AppState): CollectionsPagingKey? =
		appState.listings.appStateSettings

	/**
	 * The first load has no cursor and has not yet reached the end.
	 */
	override val initialKey get() = CollectionsPagingKey(null, endOfPaginationReached = false)

	/**
	 * The load type decides whether the response appends or replaces.
	 */
	override fun buildResult(
		data: PublicNFTCollection,
		key: CollectionsPagingKey?,
		w: LoadType
	): Action = PopulateWithWalletMiniCollectionsResponse(
		nftCollections = data,
		timelineUpdateType = w.loadTypeToIndex()
	)
}
