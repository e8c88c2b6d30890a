package app.inbox

import app.api.NotificationApi
import app.state2.WelneniaStore

/**
 * Holds the store and notification API shared by the inbox fetch runner and its response callback.
 */
class FetchInboxThunk(val store: WelneniaStore, val api: NotificationApi)
