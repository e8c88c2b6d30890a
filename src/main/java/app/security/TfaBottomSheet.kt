/*
 * Shows the two-factor prompt for a Screen.WhatsNew state through the aliased Drawer, with the
 * shield header from SecuritySingletons. Both buttons dispatch EnrollSheetReducer, and Enable then
 * opens the setup flow.
 */
package app.security

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import app.state2.Locals
import app.state2.Screen
import navigation.openTfaSetup
import app.profile.EnrollSheetReducer
import app.ui.common.alertDialog as Drawer
import app.ui.common.DrawerButtonConfig

@Composable
fun showTfaBottomSheet(bottomSheetState: Screen.WhatsNew) {
    val store = Locals.DispatcherLocal.current
    // Keyed on bottomSheetState: when the sheet leaves composition or the state changes,
    // TfaPromptListener.dispose dispatches MarkSeenReducer, so the features are stored as seen
    // however the sheet closes.
    DisposableEffect(bottomSheetState) { TfaPromptListener(store, bottomSheetState) }
    Column(modifier = Modifier.fillMaxWidth()) {
        val context: Context = LocalContext.current

        val close: () -> Unit = {
            store.dispatch(EnrollSheetReducer)
        }

        Drawer(
            "Secure your account with 2 Factor Authentication",
            AnnotatedString("In order to secure your Larkspur account, we highly suggest that you enable 2 Factor Authentication."),
            null,
            DrawerButtonConfig("Enable") {
                // Dispatches before opening setup, using the Context captured during composition.
                close.invoke()
                openTfaSetup(context)
            },
            false,
            null,
            SecuritySingletons.shieldContent,
            DrawerButtonConfig("Later", close)
        )
    }
}
