/*
 * Ties one post id to two things: a selector that reads the held editions stored for that post
 * through NftApiLenses, and a suspend fetcher that asks for one page through fetchHeldNfts with
 * the repository and a paging cursor.
 */
package app.ui.heldNfts

import app.api.NetworkResponse
import app.editions.EditionsRepository
import app.minis.pagination.PagingCursor
import app.state2.AppState
import app.state2.EntityId
import app.state2.NftApiLenses
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.HeldNftItem
import com.welnenia.apiClient.models.HeldNftsResponse
import com.welnenia.ui.nftEditionsListing.held.fetchHeldNfts

/** The held editions of the post stored so far, in the order the pages came. */
class HeldEditionsSelector(private val postId: EntityId.PostId) : (AppState) -> List<HeldNftItem> {
    /**
     * The first fold branch gives an empty list when the lens has nothing stored; otherwise the
     * stored list is returned as it is.
     */
    override fun invoke(state: AppState): List<HeldNftItem> =
        NftApiLenses.heldNftsLens(postId).get(state).fold({ emptyList() }, { it })
}

/** Fetches one page of the post's held editions. */
class HeldNftsCreateCoroutine(
    private val dependencies: EditionsRepository,
    private val postId: EntityId.PostId,
) : suspend (PagingCursor) -> NetworkResponse<HeldNftsResponse, ApiError> {
    override suspend fun invoke(cursor: PagingCursor): NetworkResponse<HeldNftsResponse, ApiError> =
        fetchHeldNfts(dependencies, postId, cursor)
}
