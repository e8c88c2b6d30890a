/*
 * Groups unrelated endpoints: the edit-nft screen data for a post, a named ranking stat, a generic
 * query returning UniversalResponse, and a session transfer token.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.PublicDorneRelScreenPublic
import com.welnenia.apiClient.models.RankingStatResponse
import com.welnenia.apiClient.models.TransferTokenResponsePublic
import com.welnenia.apiClient.models.UniversalQueryInput
import com.welnenia.apiClient.models.UniversalResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MiscApi {

    @GET("edit-nft-screen/{postUUID}/")
    suspend fun getDorneRelScreen(
        @Path("postUUID") postUUID: String
    ): NetworkResponse<PublicDorneRelScreenPublic, ApiError>

    /**
     * statName goes into the path as given, URL-encoded by Retrofit, with no trailing slash after
     * it.
     */
    @GET("ranking-stats/{statname}")
    suspend fun getRankingStat(
        @Path("statname") statName: String
    ): NetworkResponse<RankingStatResponse, ApiError>

    @POST("universal-query/")
    suspend fun universalQuery(
        @Body universalQueryInput: UniversalQueryInput
    ): NetworkResponse<UniversalResponse, ApiError>

    /**
     * Takes no body or parameters; the POST by itself asks for a transfer token.
     */
    @POST("session/transfer")
    suspend fun transferSession(): NetworkResponse<TransferTokenResponsePublic, ApiError>
}
