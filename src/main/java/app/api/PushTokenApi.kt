package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.PushToken
import hh.d_2
import retrofit2.http.Body
import retrofit2.http.POST

interface PushTokenApi {

    /**
     * The token goes in the request body, and the response carries no data.
     */
    @POST("pushtokens/")
    suspend fun registerPushToken(
        @Body pushToken: PushToken
    ): d_2<Unit, ApiError>
}
