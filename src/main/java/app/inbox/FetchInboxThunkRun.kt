/*
 * Runs the inbox fetch by calling listNotifications on the store's api and returning its response
 * unchanged.
 */
package app.inbox

import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.NotificationsResponse

class FetchInboxThunkRun(private val store: FetchInboxThunk) {
  suspend fun run(): NetworkResponse<NotificationsResponse, ApiError> {
    return store.api.listNotifications()
  }
}
