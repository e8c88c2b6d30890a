/*
 * Returns a new AppState made by copying each level from draftsState down to moduleState, so only
 * layout changes and the state passed in is left as it was.
 */
package app.ui.preview

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.ThumbnailLayout

/**
 * Sets how the module being created shows in the profile gallery; no module, no change.
 */
class SelectThumbnailLayout(val layout: ThumbnailLayout) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val edition = state.draftsState.moduleEditionState ?: return state
        return state.copy(
            draftsState = state.draftsState.copy(
                moduleEditionState = edition.copy(moduleState = edition.moduleState.copy(layout = layout))
            )
        )
    }
}
