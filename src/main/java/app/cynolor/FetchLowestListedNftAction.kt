package app.cynolor

import app.api.NetworkResponse
import app.state2.EntityId
import com.welnenia.apiClient.models.NftResponse

internal class FetchLowestListedNftAction(
    private val repo: FetchLowestListedNftThunk,
    private val postId: EntityId.PostId,
) {
    /**
     * An empty 204 reply becomes an empty success instead of a failure.
     */
    suspend fun run(): NetworkResponse<NftResponse> =
        repo.nftApi.getLowestListedNft(fromFeedItemUuid = postId.uuid)
            .orReplaceFailureIfNullIsAllowed()

    private fun NetworkResponse<NftResponse>.orReplaceFailureIfNullIsAllowed():
        NetworkResponse<NftResponse> {
        // A 204 response is turned into a success carrying an empty NftResponse
        return if (this is NetworkResponse.ApiErrorResponse && code == 204) {
            // NftResponse(null, null) keeps raw and code 204, so callers can still tell it from a
            // real result.
            NetworkResponse.NetworkSuccess(
                data = NftResponse(null, null),
                raw = raw,
                code = code
            )
        } else {
            this
        }
    }

}
