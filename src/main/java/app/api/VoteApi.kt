/*
 * Submits a list of votes in one POST to votes/ and receives a list of TargetUpdate models back.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.TargetUpdate
import com.welnenia.apiClient.models.VoteRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface VoteApi {

    @POST("votes/")
    suspend fun submitVotes(@Body voteRequest: List<VoteRequest>): NetworkResponse<List<TargetUpdate>, ApiError>
}
