/*
 * Holds the composable slot lambdas for the new-message top bar: a cancel button that dispatches
 * ClearSelectionAction, an empty slot, a highlighted title, and drawer content that renders
 * NewMessagePreview, which in turn lays out the other three.
 */
package app.chat2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.state2.ClearSelectionAction
import app.state2.Locals
import app.ui.common.AppColors
import app.ui.toolbar.Cancel as CancelButton
import app.ui.toolbar.TitleText

internal object NewMessageComposables {
    val messageContent: @Composable () -> Unit = {
        Box(Modifier) {
            // Read at composition so the click lambda captures the current dispatcher.
            val dispatcher = Locals.DispatcherLocal.current

            CancelButton(
                color = AppColors.colorDeepGreen,
                onClick = {
                    dispatcher.dispatch(ClearSelectionAction)
                }
            )
        }
    }

    val emptyContent: @Composable () -> Unit = {}

    val newMessageButton: @Composable () -> Unit = {
        Box(Modifier) {
            TitleText(title = "New Message", highlighted = true)
        }
    }

    val drawerContent: @Composable () -> Unit = {
        NewMessagePreview()
    }
}
