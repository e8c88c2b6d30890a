/*
 * An action that clears the toast message.
 */
package app.ui.authorized

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.authorizedNavigation

/** Hides the shown toast. */
class DismissToast : Action {
    /**
     * While logged out, the Optional leaves the state unchanged.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        AppState.authorizedNavigation.modify(state) { it.copy(toastMessage = null) }
}
