/*
 * Cancels an OkHttp call when invoked, ignoring anything the cancel throws.
 */
package app.pager

import okhttp3.Call

class CallCanceller(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        try {
            call.cancel()
        } catch (_: Throwable) {
        }
    }
}
