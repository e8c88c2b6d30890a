/*
 * A reducer step that rewrites only the NFT settings inside the draft's module edition, through
 * the caller's update function, and leaves every other part of the state as it was.
 */
package app.quatebex

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.NftSettings

/**
 * Action that changes the NFT settings of the draft's module edition; without a module edition or
 * NFT settings the state comes back unchanged.
 */
class UpdateNftSettingsAction(private val update: (NftSettings) -> NftSettings) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val edition = state.draftsState.moduleEditionState ?: return state
        val nftSettings = edition.nftSettings ?: return state
        // The update function only runs when both the edition and its settings exist. Its result
        // replaces the settings inside nested copies of the drafts state and the app state.
        return state.copy(draftsState = state.draftsState.copy(moduleEditionState = edition.copy(nftSettings = update(nftSettings))))
    }
}
