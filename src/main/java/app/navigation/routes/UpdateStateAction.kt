/*
 * A store action that swaps in a state built beforehand.
 */
package app.navigation.routes

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

/** Replaces the whole state with [newState]. */
class UpdateStateAction(private val newState: AppState) : Action {
    /**
     * Any change reduced since newState was built is overwritten.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState = newState
}
