package app.mysterybox.tieredition

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

/**
 * Action that empties the tier editor's working module state (the asset picked for the tier being
 * edited) and leaves the rest of the state as it was.
 */
class LensReducer : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        // Clears the focused value
        state.copy(draftsState = state.draftsState.copy(tempModuleState = null))
}
