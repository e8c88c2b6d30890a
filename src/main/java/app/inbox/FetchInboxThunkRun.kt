package app.inbox

import com.welnenia.apiClient.models.NotificationsResponse

class FetchInboxThunkRun(private val store: StoreAndInboxApi) {
  /**
   * Returns the raw response; nothing is dispatched to the store here.
   */
  suspend fun run(): NotificationsResponse {
    return store.api.listNotifications()
  }
}
