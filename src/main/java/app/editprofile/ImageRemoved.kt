/*
 * A store action that blanks one cover slot and passes the new UI model on to
 * UpdateProfileEdition.
 */
package app.editprofile

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

/**
 * Empties the cover slot at [index] of the edit-profile draft; the other slots keep their places.
 */
data class ImageRemoved(val index: Int) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val draft = state.draftsState.editProfileDraft ?: return state
        // For example, index 1 of [a, b, c] gives [a, EmptyAsset, c]; an out-of-range index
        // matches nothing and leaves the covers unchanged.
        val covers = draft.uiModel.coverAssets.mapIndexed { i, asset -> if (i == index) EmptyAsset else asset }
        return UpdateProfileEdition(draft.uiModel.copy(coverAssets = covers)).apply(state, reducer)
    }
}
