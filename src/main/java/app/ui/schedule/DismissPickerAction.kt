/*
 * Hides the software keyboard when a controller was supplied, then dispatches ClearSelectionAction
 * to the store. As a () -> Unit it can be passed directly wherever a callback is expected.
 */
package app.ui.schedule

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.state2.Action
import app.state2.ClearSelectionAction
import app.state2.ActionDispatcher

class DismissPickerAction(
    private val dismissCallback: SoftwareKeyboardController?,
    private val store: ActionDispatcher<Action, Action>
) : () -> Unit {

    override fun invoke() {
        // The controller is optional
        if (dismissCallback != null) {
            dismissCallback.hide()
        }
        store.dispatch(ClearSelectionAction)
    }
}
