package app.lazylist

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.AppStateSelector
import app.state2.NftSettings
import app.state2.StateSelector
import app.state2.preReqsRules

class PreReqsLensUpdater : Action {
    /**
     * The lens reaches from the current draft down to its preReqsRules, and modify applies
     * ToggleAnyNftSelected at that spot only.
     */
    override operator fun invoke(state: AppState, reducer: AppStateMiddleware): AppState = (
            AppStateSelector.draftsCurrent compose
                    StateSelector.moduleEditionLens compose
                    StateSelector.nftSettings compose
                    NftSettings.preReqsRules
            ).modify(state, ToggleAnyNftSelected)
}
