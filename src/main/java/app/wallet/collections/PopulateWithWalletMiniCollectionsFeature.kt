package app.wallet.collections

import androidx.paging.PagingSource
import app.api.WalletApi
import app.minis.pagination.FetchAction
import app.minis.pagination.createStoreSource
import app.state2.WelneniaStore as AppStateStore
import wallet.CollectionsModel.CollectedItem

/**
 * Every source it creates is added to pagingSources.
 */
class PopulateWithWalletMiniCollectionsFeature(
	walletApi: WalletApi,
	appStateStore: AppStateStore
) : PopulateCollectionsBase<CollectedItem>(walletApi, appStateStore) {
	/**
	 * Ids missing from moduleQueue are skipped. Null titles and handles become "". A null price,
	 * currency or nftUUID throws.
	 */
	override fun createNewPagingSource(): PagingSource<FetchAction, CollectedItem> =
		createStoreSource(
			appStateStore,
			condition = { state ->
				state.listings.appStateSettings == null
			}
		) { state ->
			state.appData
				.listingsSecond
				.mapNotNull { mini ->
					state.appData.moduleQueue[mini]
				}.map { mini ->
					CollectedItem(
						name = mini.nftTitle ?: "",
						title = mini.creatorHandle ?: "",
						posted = mini.transactionPricePopulatedForWalletCalls!!,
						totalScore = mini.currencyPopulatedForWalletCalls!!,
						userId = mini.nftUUID!!,
						backdrop = mini.nftBlockchainUrl,
						watching = mini.nftEdition,
						heroImageUri = mini.asset?.thumbUrl
					)
				}
		}.also(pagingSources::add)
}
