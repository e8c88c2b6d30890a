/*
 * Reads a lottery as a UniversalResponse and replaces it by PUTting a LotteryInput to the same
 * path, lotteries/{lotteryUUID}/.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.LotteryInput
import com.welnenia.apiClient.models.UniversalResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface LotteryApi {

    @GET("lotteries/{lotteryUUID}/")
    suspend fun getLottery(
        @Path("lotteryUUID") lotteryUUID: String
    ): NetworkResponse<UniversalResponse, ApiError>

    /**
     * The update returns no body, so seeing the new state takes a separate getLottery call.
     */
    @PUT("lotteries/{lotteryUUID}/")
    suspend fun updateLottery(
        @Path("lotteryUUID") lotteryUUID: String,
        @Body lotteryInput: LotteryInput
    ): NetworkResponse<Unit, ApiError>
}
