package app.state2

import app.injection.AppStateMiddleware
import arrow.optics.Lens

class LensedStateAction(val lens: FlagInput) : Action {

    /**
     * Replaces the whole pending report (pendingFlagRequest) with the carried value; the rest of the state is kept.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {

        val updater = Lens(
            get = { appState: AppState -> appState.pendingFlagRequest },
            set = { appState: AppState, flagInput: FlagInput? -> appState.copy(pendingFlagRequest = flagInput) }
        )

        return updater.set(state, lens)
    }
}
