/*
 * Collections mediator whose paging source turns the owner's post IDs into rows of two reposts
 * each, looked up in the shared reposts map.
 */
package app.data.paging

import androidx.paging.PagingSource

import app.api.NftApi
import app.explore.ui.ListItemUiModel
import app.minis.pagination.FetchAction
import app.minis.pagination.createStoreSource
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.EntityId.PostId

import com.welnenia.apiClient.models.PublicNFTRepostMini

class RepostsPagingSource(
    ownerUUID: String,
    nftApi: NftApi,
    appStateStore: WelneniaStore
) : CollectionsPagingSource<ListItemUiModel.SingleItemLeftToRightUiModel<PublicNFTRepostMini>>(
    ownerUUID,
    nftApi,
    appStateStore
) {
    override fun createNewPagingSource(): PagingSource<FetchAction, ListItemUiModel.SingleItemLeftToRightUiModel<PublicNFTRepostMini>> {
        // Post IDs with no entry in repostsMini are dropped before pairing, so five found reposts
        // give three rows, and the last row has a null second item. An owner with no entry gives a
        // null list.
        val createStoreSource = createStoreSource(
            appStateStore2,
            { state: AppState -> state.listings.collectionKeys[ownerUUID] == null },
            { state: AppState ->
                state.appData.nftByOwners[ownerUUID]?.mapNotNull { postId: PostId ->
                    state.appData.repostsMini[postId]
                }?.chunked(2) { ListItemUiModel.SingleItemLeftToRightUiModel(it[0], it.getOrNull(1)) }
            }
        )
        pagingSources.add(createStoreSource)
        return createStoreSource
    }
}
