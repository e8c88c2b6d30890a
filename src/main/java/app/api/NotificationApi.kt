/*
 * Fetches the notification list from notifications/ in one GET with no parameters, as
 * NotificationsResponse.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.NotificationsResponse
import retrofit2.http.GET

interface NotificationApi {

    @GET("notifications/")
    suspend fun listNotifications(): NetworkResponse<NotificationsResponse, ApiError>
}
