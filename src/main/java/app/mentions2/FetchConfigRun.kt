/*
 * Performs the client-config request through the service's public API and returns its network
 * response unchanged.
 */
package app.mentions2

import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.ClientConfigPublic

class FetchConfigRun(private val owner: ConfigService) {
    suspend fun run(): NetworkResponse<ClientConfigPublic, ApiError> {
        return owner.publicApi.getClientConfig()
    }
}
