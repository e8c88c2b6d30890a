/*
 * A receiver's injected fields are filled by calling this method on the component that implements
 * it.
 */
package com.welnenia.infra.downloads

/**
 * What the application's component offers the downloads receiver, as Hilt generates it: the
 * injection of the receiver's fields.
 */
interface DownloadsBroadcastReceiver_GeneratedInjector {
    fun injectDownloadsReceiver(downloadsBroadcastReceiver: DownloadsBroadcastReceiver)
}
