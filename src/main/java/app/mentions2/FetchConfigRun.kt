package app.mentions2

import com.welnenia.apiClient.models.ClientConfigPublic

class FetchConfigRun(private val owner: ConfigService) {
    /**
     * Calls the public config API; any exception propagates to the caller.
     */
    suspend fun run(): ClientConfigPublic {
        return owner.publicApi.getClientConfig()
    }
}
