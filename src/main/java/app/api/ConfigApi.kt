/*
 * Fetches the client configuration from config/ as a ClientConfigPublic, with ApiError as the
 * error model.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.ClientConfigPublic
import retrofit2.http.GET

interface ConfigApi {

    @GET("config/")
    suspend fun getClientConfig(): NetworkResponse<ClientConfigPublic, ApiError>
}
