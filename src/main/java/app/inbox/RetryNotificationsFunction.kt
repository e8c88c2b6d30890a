package app.inbox

import app.util.LensCodec
import com.welnenia.ui.inbox.InboxViewModel

/**
 * Retry callback bound to the view model's notification retry trigger.
 */
internal class RetryNotificationsFunction(private val receiver: InboxViewModel) : Function0<Unit> {
    operator override fun invoke() = LensCodec.retry(receiver.notificationRepository.trigger)
}
