package app.editprofile

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

data class UpdateProfileEdition(val newEditProfileUiModel: EditProfileUiModel) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Replaces the edit-profile draft whole, ignoring its old value; if the Optional finds no
        // draft, the state is returned unchanged.
        val draft = state.draftsState.editProfileDraft ?: return state
        return state.copy(draftsState = state.draftsState.copy(editProfileDraft = draft.copy(uiModel = newEditProfileUiModel)))
    }
}
