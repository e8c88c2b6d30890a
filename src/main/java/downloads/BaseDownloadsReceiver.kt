/*
 * On the first broadcast with a non-null context, the receiver asks Hilt for the application's
 * component and injects itself. It must therefore be a DownloadsBroadcastReceiver.
 */
package downloads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.welnenia.infra.downloads.DownloadsBroadcastReceiver
import com.welnenia.infra.downloads.DownloadsBroadcastReceiver_GeneratedInjector
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager

/**
 * Stands where Hilt generates the receiver's base class: on the first broadcast it has the
 * application's component set the receiver's injected fields.
 */
abstract class BaseDownloadsReceiver : BroadcastReceiver() {
    /**
     * Volatile together with the lock, so an instance is injected at most once even if broadcasts
     * arrive on several threads.
     */
    @Volatile
    private var injected = false

    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null context the flag stays false, so the next broadcast tries again.
        context ?: return
        synchronized(this) {
            if (!injected) {
                (BroadcastReceiverComponentManager.generatedComponent(context) as DownloadsBroadcastReceiver_GeneratedInjector)
                    .injectDownloadsReceiver(this as DownloadsBroadcastReceiver)
                injected = true
            }
        }
    }
}
