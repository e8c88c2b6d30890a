/*
 * Info alert stating the cap of 10 rules with 10 requirements each; dismissal is handled by the
 * caller's callback.
 */
package app.lazylist

import androidx.compose.runtime.Composable
import ui.dialog.infoAlert

@Composable
fun LimitDialog(onDismissRequest: () -> Unit) = infoAlert(
    onDismissRequest = onDismissRequest,
    title = "Ain't it too much? \uD83D\uDE05",
    message = "For now you can create up to 10 rules, each containing 10 requirements tops",
)
