/*
 * Routes a Resource's error message to a handler the caller chooses, with a long toast as the
 * ready-made handler.
 */
package app.util

import android.content.Context
import android.widget.Toast
import app.ui.common.Resource

/**
 * Hands a failed call's message to handler; other states show nothing.
 */
fun showResult(resource: Resource<*>, handler: (String) -> Unit) {
    if (resource is Resource.Error) handler(resource.message)
}

/**
 * Shows a failed call's message as a toast.
 */
fun Resource<*>.showStatus(context: Context) = showResult(this) {
    // This toast stays up for the long duration, unlike the short one in toastOnError.
    Toast.makeText(context, it, Toast.LENGTH_LONG).show()
}
