/*
 * Click handler that parses the website string as a Uri and passes it to openUri.
 */
package app.profile

import android.content.Context
import android.net.Uri
import app.util.openUri

class OpenWebsiteAction(val website: String, val context: Context) : () -> Unit {
    override fun invoke() {
        val uri = Uri.parse(website)
        openUri(uri, context)
    }
}
