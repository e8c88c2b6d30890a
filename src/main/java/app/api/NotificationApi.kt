package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.NotificationsResponse
import hh.d_2
import retrofit2.http.GET

interface NotificationApi {

    /**
     * No cursor or filter is sent, so the server alone decides what comes back.
     */
    @GET("notifications/")
    suspend fun listNotifications(): d_2<NotificationsResponse, ApiError>
}
