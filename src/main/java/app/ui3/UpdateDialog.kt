/*
 * Renders a full-screen white update prompt that sends the user to the app's Play Store listing.
 * The top-level UpdateDialog passes its flag straight to showUpdateDialog. That method reads the
 * context and the dispatcher from composition locals and always builds an Update action. Only when
 * dismissable is false does it also add a Cancel button, a dismiss callback and a back handler,
 * each dispatching DismissDialogAction. The column is padded for the navigation bar and keyboard
 * but not the status bar, and the drawer header content is handed to alertDialog.
 */
package app.ui3

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import app.ui.common.DrawerButtonConfig
import app.ui.common.alertDialog
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.mentions2.FetchConfigReducer as DismissDialogAction

/**
 * The update prompt over the app; a forced update (urgency Immediately) has no Cancel and back
 * does not close it.
 */
@Composable
fun UpdateDialog(forceUpdate: Boolean) = UpdateDialog.showUpdateDialog(forceUpdate)

internal object UpdateDialog {
    /**
     * Main popup.
     */
    @Composable
    fun showUpdateDialog(
        dismissable: Boolean
    ) {
        val context = LocalContext.current
        val dispatcher = LocalDispatcher.current

        // A true flag yields no callback, so alertDialog receives null and no Cancel button is
        // built. A false flag yields a callback that dispatches DismissDialogAction.
        val onDismiss: (() -> Unit)? = if (dismissable) {
            null
        } else {
            {
                dispatcher.dispatch(DismissDialogAction())
            }
        }

        // Back is intercepted only when dismissable is false, and then it does the same as Cancel.
        // When the flag is true, this handler is disabled and back passes to whatever handler sits
        // below it.
        BackHandler(
            enabled = !dismissable
        ) {
            dispatcher.dispatch(DismissDialogAction())
        }

        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize()
                .systemBarsPaddingModifier()
        ) {
            val text = AnnotatedString(
                "In order to keep using ExampleApp, " +
                    "you need to update your app. New features, security improvements and bug fixes " +
                    "coming your way!"
            )

            val onClick = {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/apps/details?id=com.exampleapp")
                }

                // Open the listing in the Play Store app.
                intent.setPackage("com.android.vending")

                context.startActivity(intent)
                if (!dismissable) {
                    // After the store opens, the dialog is dismissed only when dismissable is
                    // false; otherwise it is still shown when the user returns.
                    dispatcher.dispatch(DismissDialogAction())
                }
            }

            val confirmButtonConfig = DrawerButtonConfig(
                "Update",
                onClick
            )

            val cancelButtonConfig = if (onDismiss != null) {
                DrawerButtonConfig(
                    "Cancel",
                    onDismiss
                )
            } else {
                null
            }

            alertDialog(
                "Update ExampleApp",
                text,
                onDismiss,
                confirmButtonConfig,
                false,
                null,
                DrawerComposables.drawerContent,
                cancelButtonConfig
            )
        }
    }

    private fun Modifier.systemBarsPaddingModifier(): Modifier = composed {

        val windowInsetsProvider = LocalWindowInsets.current
        val ime = windowInsetsProvider.ime
        val navigationBars = windowInsetsProvider.navigationBars

        // Keyed on both sources so the combined type is rebuilt only when either changes.
        // derivedWindowInsetsTypeOf takes the larger inset per side, so the padding follows the
        // keyboard when it is open and the navigation bar otherwise.
        val insets = remember(ime, navigationBars) {
            derivedWindowInsetsTypeOf(ime, navigationBars)
        }

        // Top is left unpadded, so content can extend under the status bar, while start, end and
        // bottom clear the navigation bar and keyboard.
        padding(
            rememberInsetsPaddingValues(
                insets = insets,
                applyStart = true,
                applyTop = false,
                applyEnd = true,
                applyBottom = true
            )
        )
    }
}
