package app.feed3

import app.state2.AppState
import app.state2.UiNotification
import app.state2.appStateFolders
import app.state2.lensTo
import com.welnenia.apiClient.models.NotificationPublic
import ne.r1

/**
 * All notifications are converted first, then written through the composed lens in a single set.
 */
val NotificationsApplier: (AppState, List<NotificationPublic>) -> AppState = { appState, incomingNotifications ->
    val lens =
        appStateFolders()
            .d(lensTo())
    lens.a(
        appState,
        incomingNotifications.mapNotNull {
            UiNotification(it)
        }.r1(),
    )
}
