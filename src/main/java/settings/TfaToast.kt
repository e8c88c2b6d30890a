/*
 * Shows a fixed English prompt as a long toast on the given context.
 */
package settings

import android.content.Context
import android.widget.Toast

/**
 * A tap on the 2FA row of Settings: a toast with the 2FA prompt's title (app/security/TfaBottomSheet.kt).
 */
fun showToast(context: Context) {
    Toast.makeText(context, "Secure your account with 2 Factor Authentication", Toast.LENGTH_LONG).show()
}
