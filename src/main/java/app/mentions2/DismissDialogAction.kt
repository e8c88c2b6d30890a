package app.mentions2

import app.domain.UrgencyLevel
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

/** Closes the update prompt: no update is asked for any more. */
class DismissDialogAction : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        state.copy(requestUpdate = UrgencyLevel.NoNeed)
}
