/*
 * Handles a fetched notifications response by dispatching a NotificationsReducer with it to the
 * store's store.
 */
package app.inbox

import com.welnenia.apiClient.models.NotificationsResponse

class InboxResponseCallback(private val store: FetchInboxThunk) : (NotificationsResponse) -> Unit {
    override fun invoke(notifications: NotificationsResponse) {
        store.store.dispatch(NotificationsReducer(notifications))
    }
}
