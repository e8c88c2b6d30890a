/*
 * Supplies an editions listing with its data for one post: a mapper from the stored listed items
 * to UI models, and a suspend fetcher that asks the posts API for one page. Every UI model field
 * is nullable and is copied or converted from the API item.
 */
package app.ui.listedNfts

import app.api.NetworkResponse
import app.domain.Currency2
import app.listings.ListingsRepository
import app.minis.pagination.PagingCursor
import app.state2.AppState
import app.state2.EntityId
import app.state2.NftApiLenses
import app.state2.VerificationLevel
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.ListedNftItem
import com.welnenia.apiClient.models.ListedNftsResponse
import org.threeten.bp.OffsetDateTime

/** One edition of an NFT post listed for resale, as the editions listing shows it. */
data class ListedEditionUiModel(
    val nftUUID: String?,
    val price: Long?,
    val currency: Currency2?,
    val isLocked: Boolean?,
    val ownerHandle: String?,
    val ownerLevel: VerificationLevel?,
    val nftEdition: String?,
    val avatarUrl: String?,
)

/**
 * The listed editions of the post stored so far, in the order the pages came. [now] is when the
 * listing opened; a listed edition carries nothing that changes with time.
 */
class ListedEditionsStateMapper(
    private val postId: EntityId.PostId,
    private val now: OffsetDateTime,
) : (AppState) -> List<ListedEditionUiModel> {
    /**
     * An empty lens result gives an empty list; otherwise the items map one to one in stored
     * order, so index i of the output matches index i of the stored list.
     */
    override fun invoke(state: AppState): List<ListedEditionUiModel> =
        NftApiLenses.listedNftsLens(postId).get(state).fold({ emptyList() }, { it }).map { it.toUiModel() }

    /**
     * Only the exact lowercase strings checkmark and shield give a verification level; any other
     * value, or no owner, gives null. The edition number becomes its decimal text, and a missing
     * owner also leaves the handle and avatar null.
     */
    private fun ListedNftItem.toUiModel() = ListedEditionUiModel(
        nftUUID = nftUUID,
        price = price,
        currency = currency,
        isLocked = locked,
        ownerHandle = owner?.handle,
        ownerLevel = when (owner?.verificationLevel) {
            "checkmark" -> VerificationLevel.Checkmark
            "shield" -> VerificationLevel.Shield
            else -> null
        },
        nftEdition = nftEdition?.toString(),
        avatarUrl = owner?.avatar?.thumbUrl,
    )
}

/** Fetches one page of the post's listed editions; the first page goes with an empty cursor. */
class ListedNftsCreateCoroutine(
    private val dependencies: ListingsRepository,
    private val postId: EntityId.PostId,
) : suspend (PagingCursor) -> NetworkResponse<ListedNftsResponse, ApiError> {
    /**
     * postId.uuid names the post; a null cursor key is sent as an empty string.
     */
    override suspend fun invoke(cursor: PagingCursor): NetworkResponse<ListedNftsResponse, ApiError> =
        dependencies.postsApi.listPostListedNfts(postId.uuid, cursor.apiKey ?: "")
}
