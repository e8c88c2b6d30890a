/*
 * Starts an ACTION_VIEW activity for the uri.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the uri in the app that handles it, a browser for web links.
 */
fun openUri(uri: Uri, context: Context) {
    // NEW_TASK lets this start from a context that is not an Activity.
    val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
