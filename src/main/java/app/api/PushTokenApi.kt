/*
 * Registers a device push token by POSTing the PushToken model to pushtokens/; no body comes back.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.PushToken
import retrofit2.http.Body
import retrofit2.http.POST

interface PushTokenApi {

    @POST("pushtokens/")
    suspend fun registerPushToken(
        @Body pushToken: PushToken
    ): NetworkResponse<Unit, ApiError>
}
