package app.feed3

import app.state2.AppState
import app.state2.UiNotification
import com.welnenia.apiClient.models.NotificationPublic
import kotlinx.collections.immutable.toPersistentSet

/**
 * All notifications are converted first, then replace the stored ones in a single set.
 */
val NotificationsApplier: (AppState, List<NotificationPublic>) -> AppState = { appState, incomingNotifications ->
    appState.copy(
        appData = appState.appData.copy(
            notifications = incomingNotifications.mapNotNull {
                UiNotification.fromApiModel(it)
            }.toPersistentSet(),
        )
    )
}
