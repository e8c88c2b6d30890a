/*
 * Sends a collection of AssetType values as the request body to assets/ and expects a list of
 * Asset back.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.AssetType
import retrofit2.http.Body
import retrofit2.http.POST

interface AssetApi {

    @POST("assets/")
    suspend fun queryAssets(@Body assetTypes: Collection<AssetType>): NetworkResponse<List<Asset>, ApiError>
}
