/*
 * Cancels the profile asset edit and then takes one back step.
 */
package app.state2

import app.injection.AppStateMiddleware

/** Cancelling the profile asset editor: the edit in progress is dropped and the editor's screen is left. */
object CloseEditorAction : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        ClearSelectionAction.apply(state.copy(draftsState = state.draftsState.copy(profileAssetEdition = null)), reducer)
}
