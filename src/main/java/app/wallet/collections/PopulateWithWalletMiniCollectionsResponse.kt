package app.wallet.collections

import com.welnenia.apiClient.models.PublicNFTCollection
import app.feed3.RepostsByIdIndexer
import app.feed3.RepostsPersistentSetter
import feed.applyNftSettings
import kotlinx.collections.immutable.persistentListOf
import app.data.paging.CollectionsPagingKey
import pagination.TimelineUpdateType
import app.state2.Action
import app.state2.AppState
import state.AppState_commentLens_M1
import state.appData
import state.moduleQueue
import app.injection.AppStateMiddleware

data class PopulateWithWalletMiniCollectionsResponse(
	val nftCollections: PublicNFTCollection,
	val timelineUpdateType: TimelineUpdateType
) : Action {
	override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
		// A missing cursor, or one ending in "EOF", marks pagination as finished. Any other cursor
		// becomes the next page key.
		var stateWithMinis = applyNftSettings(
			state, nftCollections.cursor
				?.takeIf { !it.endsWith("EOF") }
				?.let { nftCollectionsCursor -> CollectionsPagingKey(nftCollectionsCursor, endOfPaginationReached = false) }
					?: CollectionsPagingKey(null, endOfPaginationReached = true)
		)

		when (timelineUpdateType) {
			TimelineUpdateType.APPEND -> Unit
			// REPLACE empties the list before this page is added. APPEND keeps the earlier pages.
			TimelineUpdateType.REPLACE -> stateWithMinis = AppState_commentLens_M1.set(stateWithMinis, persistentListOf())
		}

		// A null reposts field counts as an empty page.
		val minis = nftCollections.reposts ?: emptyList()
		// Items are indexed by id before their ids go into the list.
		stateWithMinis = (appData + moduleQueue).modify(stateWithMinis, RepostsByIdIndexer(minis))

		return AppState_commentLens_M1.modify(stateWithMinis, RepostsPersistentSetter(minis))
	}
}
