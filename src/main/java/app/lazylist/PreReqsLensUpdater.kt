package app.lazylist

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

class PreReqsLensUpdater : Action {
    /**
     * Applies ToggleAnyNftSelected to the current draft's preReqsRules only.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        state.modifyPreReqsRules(ToggleAnyNftSelected)
}
