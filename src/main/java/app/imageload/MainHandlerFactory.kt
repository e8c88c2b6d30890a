/*
 * Function object that builds a Handler bound to the main looper.
 */
package app.imageload

import android.os.Handler
import android.os.Looper

internal object MainHandler : (() -> Handler) {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
