package app.state2

import app.api.NotificationApi
import app.inbox.NotificationsReducer
import app.ui.common.createCallState

/**
 * Loads the notifications and puts them, with the profiles, comments and posts they name, into the
 * store.
 */
class FetchNotificationsThunk(
    private val store: WelneniaStore,
    private val api: NotificationApi,
) {
    fun run(input: Any? = null) = createCallState(
        call = { api.listNotifications() },
        sideEffect = { response -> store.dispatch(NotificationsReducer(response)) }
    )
}
