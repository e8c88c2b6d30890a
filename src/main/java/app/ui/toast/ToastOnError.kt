/*
 * Shows a failed Resource to the user through Android's Toast, using the error's own message for
 * the short duration.
 */
package app.ui.toast

import android.content.Context
import android.widget.Toast
import app.ui.common.Resource

/** Shows the message of an error result as a short toast; other results show nothing. */
fun Resource<*>.toastOnError(context: Context) {
    if (this is Resource.Error) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
