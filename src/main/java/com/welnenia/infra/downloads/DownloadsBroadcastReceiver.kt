/*
 * Posts a notification when a tracked download finishes: on a completed broadcast whose download
 * id is in the shared set, it drops the id from that set, looks up the download's title through
 * DownloadManager, and shows a notification under that title.
 */
package com.welnenia.infra.downloads

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import downloads.BaseDownloadsReceiver
import app.state.OrderedSetHolder
import javax.inject.Inject
import notifications.NotificationChannels

class DownloadsBroadcastReceiver : BaseDownloadsReceiver() {

    /**
     * The ids of the downloads this app started and still waits for.
     */
    @Inject
    internal lateinit var orderedSetHolder: OrderedSetHolder

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        context ?: return
        NotificationChannels.createChannels(context)
        // A missing extra reads as -1, which becomes null so it can't match a tracked id.
        val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            ?.takeIf { it != -1L }
        if (id in orderedSetHolder.items &&
            intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE && id != null) {
            // Removing the id before notifying means a repeated broadcast for it finds nothing to
            // do.
            orderedSetHolder.items.remove(id)
            val dm = (context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager)
            val query = DownloadManager.Query().setFilterById(id)
            dm?.query(query)?.use { c ->
                if (c.moveToFirst()) {
                    val idx = c.getColumnIndex(DownloadManager.COLUMN_TITLE)
                    val title = if (idx >= 0) c.getString(idx) else null
                    NotificationChannels.showDownloadNotification(context, title ?: "Asset", id.toInt())
                }
            }
        }
    }
}
