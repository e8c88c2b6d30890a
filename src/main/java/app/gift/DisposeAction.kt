package app.gift

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.state2.Action
import app.state2.ClearSelectionAction
import app.state2.ActionDispatcher

class DisposeAction(
    private val disposer: SoftwareKeyboardController?,
    private val store: ActionDispatcher<Action, Action>
) : () -> Unit {
    /**
     * With a null controller only the selection is cleared; hide() always runs before the dispatch.
     */
    override fun invoke() {
        disposer?.hide()
        store.dispatch(ClearSelectionAction)
    }
}
