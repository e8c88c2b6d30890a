/*
 * Builds paging sources that read the wallet collection directly from app state. walletNftByOwners
 * holds the ids, and each id is looked up in walletRepostsMini and mapped to a CollectedItem. The
 * source is created with a predicate that tests whether walletCollectionKey is null. Every source
 * made is also added to pagingSources.
 */
package app.wallet.collections

import androidx.paging.PagingSource
import app.api.WalletApi
import app.minis.pagination.FetchAction
import app.minis.pagination.createStoreSource
import app.state2.EntityId.PostId
import app.state2.NftId
import app.state2.WelneniaStore as AppStateStore
import wallet.GalleryItem.CollectedItem

/**
 * Each item's postId takes sourcePostUUID when it is set and falls back to postUUID when it is
 * null.
 */
class PopulateWithWalletMiniCollectionsFeature(
	walletApi: WalletApi,
	appStateStore: AppStateStore
) : PopulateCollectionsBase<CollectedItem>(walletApi, appStateStore) {
	/**
	 * Ids missing from walletRepostsMini are skipped. Null titles and handles become "". A null
	 * price or currency throws.
	 */
	override fun createNewPagingSource(): PagingSource<FetchAction, CollectedItem> =
		createStoreSource(
			appStateStore,
			{ state ->
				state.listings.walletCollectionKey == null
			}
		) { state ->
			state.appData
				.walletNftByOwners
				.mapNotNull { mini ->
					state.appData.walletRepostsMini[mini]
				}.map { mini ->
					CollectedItem(
						assetUrl = mini.asset?.thumbUrl,
						nftTitle = mini.nftTitle ?: "",
						creatorsHandle = mini.creatorHandle ?: "",
						price = mini.transactionPricePopulatedForWalletCalls!!,
						currency = mini.currencyPopulatedForWalletCalls!!,
						nftId = NftId(mini.nftUUID),
						blockchainUrl = mini.nftBlockchainUrl,
						edition = mini.nftEdition,
						postId = PostId(mini.sourcePostUUID ?: mini.postUUID)
					)
				}
		}.also(pagingSources::add)
}
