package app.navigation.routes

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

// Ignores the incoming state and always yields the captured one.
class FixedStateStore(val appState: AppState) : Action {
    /**
     * Applying this twice gives the same result as applying it once.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware) = appState
}
