/*
 * An action that swaps in a whole navigation value.
 */
package app.ui.authorized

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.AuthorizedNavigation
import app.state2.authorizedNavigation

/** Replaces the signed-in navigation, e.g. with a tab's stack cut back to its root. */
class UpdateAuthorizedNavigation(val navigation: AuthorizedNavigation) : Action {
    /**
     * The old navigation is ignored; while logged out, the Optional returns the state unchanged.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        AppState.authorizedNavigation.modify(state) { navigation }
}
