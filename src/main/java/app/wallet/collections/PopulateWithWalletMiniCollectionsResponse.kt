package app.wallet.collections

import com.welnenia.apiClient.models.PublicNFTCollection
import app.feed3.RepostsMapBuilder
import app.data.paging.CollectionsPagingKey
import app.state2.Action
import app.state2.AppState
import app.state2.EntityId.PostId
import app.injection.AppStateMiddleware
import kotlinx.collections.immutable.persistentSetOf

/**
 * A page of the logged user's wallet collection: timelineUpdateType 2 (refresh) replaces the
 * list, 1 (append) adds to it.
 */
data class PopulateWithWalletMiniCollectionsResponse(
	val nftCollections: PublicNFTCollection,
	val timelineUpdateType: Int
) : Action {
	override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
		// A missing cursor, or one ending in "EOF", marks pagination as finished. Any other cursor
		// becomes the next page key.
		val key = nftCollections.cursor
			?.takeIf { !it.endsWith("EOF") }
			?.let { nftCollectionsCursor -> CollectionsPagingKey(nftCollectionsCursor, reachedTheEnd = false) }
			?: CollectionsPagingKey(null, reachedTheEnd = true)
		var stateWithMinis = state.copy(listings = state.listings.copy(walletCollectionKey = key))

		// A refresh empties the list before this page is added. An append keeps the earlier pages.
		if (timelineUpdateType == 2) {
			stateWithMinis = stateWithMinis.copy(appData = stateWithMinis.appData.copy(walletNftByOwners = persistentSetOf()))
		}

		// A null reposts field counts as an empty page.
		val minis = nftCollections.reposts ?: emptyList()
		// Items are indexed by id before their ids go into the list.
		val appData = stateWithMinis.appData
		return stateWithMinis.copy(
			appData = appData.copy(
				walletRepostsMini = RepostsMapBuilder(minis)(appData.walletRepostsMini),
				walletNftByOwners = appData.walletNftByOwners.addAll(minis.map { PostId(it.postUUID) })
			)
		)
	}
}
