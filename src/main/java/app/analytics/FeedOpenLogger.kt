package app.analytics

import android.util.Log
import z5.e_2
import z5.i_2
import z5.p_2

open class FeedOpenLogger {
    var analytics: e_2? = null
    public fun logFeedOpen() {
        val client: e_2? = this.analytics
        if (client != null) {
            // The timestamp is taken before validation, so the event keeps the call time.
            val currentTimeMillis = System.currentTimeMillis()
            var valid = false
            if (p_2.c("open feed::")) {
                Log.e("z5.e", "Argument eventType cannot be null or blank in logEvent()")
            } else {
                valid = client.a("logEvent()")
            }
            // The event is queued only when the check passes. Otherwise nothing is logged beyond
            // the error.
            if (valid) {
                client.k(i_2(client, null, null, null, null, null, currentTimeMillis))
            }
        } else {
            // no analytics client set: fall back to the debug log
            Log.d("Analytics", "open feed::")
        }
    }
}
