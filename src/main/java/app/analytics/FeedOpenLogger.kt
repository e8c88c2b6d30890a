package app.analytics

import android.util.Log
import com.amplitude.api.AmplitudeClient

open class FeedOpenLogger {
    var analytics: AmplitudeClient? = null
    public fun logFeedOpen() {
        val client: AmplitudeClient? = this.analytics
        if (client != null) {
            client.logEvent("open feed::")
        } else {
            // no analytics client set: fall back to the debug log
            Log.d("Analytics", "open feed::")
        }
    }
}
