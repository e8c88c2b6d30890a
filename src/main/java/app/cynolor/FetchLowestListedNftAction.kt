package app.cynolor

import app.api.NetworkResponse
import app.state2.EntityId
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.NftResponse

internal class FetchLowestListedNftAction(
    private val repo: PostsDependencies,
    private val postId: EntityId.PostId,
) {
    /**
     * An empty 204 reply becomes an empty success instead of a failure.
     */
    suspend fun run(): NetworkResponse<NftResponse, ApiError> =
        repo.postsApi.getLowestListedNft(postUUID = postId.uuid)
            .orReplaceFailureIfNullIsAllowed()

    private fun NetworkResponse<NftResponse, ApiError>.orReplaceFailureIfNullIsAllowed():
        NetworkResponse<NftResponse, ApiError> {
        // A 204 response is turned into a success carrying an empty NftResponse
        return if (this is NetworkResponse.ApiErrorResponse && code == 204) {
            // NftResponse(null, null) keeps the headers and code 204, so callers can still tell it
            // from a real result.
            NetworkResponse.NetworkSuccess(
                body = NftResponse(null, null),
                headers = headers,
                code = code
            )
        } else {
            this
        }
    }

}
