/*
 * Turns a failed Resource into a long toast showing its message.
 */
package util

import android.content.Context
import android.widget.Toast
import app.ui.common.Resource

/**
 * Shows the message of a failed call as a toast; other states show nothing.
 */
fun handleCallResult(result: Resource<*>, context: Context) {
    if (result is Resource.Error) {
        // Only Resource.Error reaches this toast; every other state returns with no effect.
        Toast.makeText(context, result.message, Toast.LENGTH_LONG).show()
    }
}
