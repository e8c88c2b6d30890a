package app.ui.common

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.ToastState
import app.state2.authorizedNavigation

/** [style] is 1 for a positive toast and 2, the default for the error messages, for a negative one. */
class ShowToastAction(val toastMessage: String, val style: Int = 2) : Action {

    /**
     * Only the toast inside authorizedNavigation is replaced, and the rest of AppState is returned
     * unchanged.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        AppState.authorizedNavigation.modify(state) {
            it.copy(toastMessage = ToastState(toastMessage, style))
        }
}
