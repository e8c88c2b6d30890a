/*
 * Turns incoming push data into a local notification, but only for the logged-in user it names and
 * only when it has a non-blank android_body; new tokens go to PushTokenHandler. NotificationMapper
 * parses the data and supplies the channel, and tapping opens MainActivity with every data entry
 * copied as an extra. Any exception while building it goes to SentryLogger instead of propagating.
 */
package com.welnenia.infra.push

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import app.state2.AppState
import app.state2.WelneniaStore
import app.ui.common.SentryLogger
import com.welnenia.MainActivity
import com.welnenia.R
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import notifications.BaseFirebaseMessagingService
import notifications.NotificationMapper
import notifications.PushTokenHandler

class WelneniaFirebaseMessagingService : BaseFirebaseMessagingService() {

    @Inject
    lateinit var pushTokenHandler: PushTokenHandler

    @Inject
    lateinit var store: WelneniaStore

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        try {
            val data = message.data
            val pushNotification = NotificationMapper.parseNotification(data) ?: return
            val state = store.state as AppState
            val loggedUserId = state.loggedUserId ?: return

            if (loggedUserId != pushNotification.recipient) { return }

            // The uuid, or the message when there is none, keys both the PendingIntent request
            // code and the notification tag.
            val fallbackId = pushNotification.uuid ?: pushNotification.msg

            val type = NotificationMapper.toNotificationType(pushNotification)
            val body = message.data["android_body"]

            if (body.isNullOrBlank()) { return }

            val builder = NotificationCompat.Builder(this, type.channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(body)
                .setAutoCancel(true)
                .apply {
                    val clickIntent = Intent(this@WelneniaFirebaseMessagingService, MainActivity::class.java).apply {
                        putExtras(bundleOf(*message.data.toList().toTypedArray()))
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }

                    // FLAG_IMMUTABLE exists only from API 23, so older devices get just
                    // FLAG_ONE_SHOT.
                    val pendingFlags = PendingIntent.FLAG_ONE_SHOT or
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                PendingIntent.FLAG_IMMUTABLE
                            else
                                0
                    // Distinct keys usually give distinct request codes, so each notification
                    // keeps its own extras rather than sharing one PendingIntent.
                    val pendingIntent = PendingIntent.getActivity(this@WelneniaFirebaseMessagingService, fallbackId.hashCode(), clickIntent, pendingFlags)
                    setContentIntent(pendingIntent)
                }

            // With a fixed id of 0, a second push with the same key replaces the earlier
            // notification instead of adding another.
            NotificationManagerCompat.from(this).notify(fallbackId, 0, builder.build())
        } catch (e: Exception) {
            SentryLogger.reportError(e)
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        pushTokenHandler.onTokenChanged(newToken)
    }
}
