/*
 * A contract and a holder for the context and activity that tracking needs.
 */
package app.tracking

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/** What the store's middleware needs to start and stop AppsFlyer tracking. */
interface AppsFlyerWrapperContract {
    /**
     * A weak reference, so it never keeps the activity alive; null when none is stored.
     */
    val activityRef: WeakReference<Activity>?
    val context: Context
}

/** Holds the application context and, while it lives, a weak reference to the started activity. */
class AppsFlyerWrapper(override val context: Context) : AppsFlyerWrapperContract {
    override var activityRef: WeakReference<Activity>? = null
}
