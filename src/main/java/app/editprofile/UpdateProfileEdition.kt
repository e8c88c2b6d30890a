package app.editprofile

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.AppStateLens
import app.state2.StateFieldUpdater
import app.state2.StateLens
import app.state2.StateLens2
import app.state2.StateSelector
import app.state2.StateUpdater
import arrow.optics.Lens
import arrow.optics.Optional

data class UpdateProfileEdition(val newEditProfileUiModel: EditProfileUiModel) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Replaces the edit-profile draft whole, ignoring its old value; if the Optional finds no
        // draft, Arrow's modify returns the state unchanged.
        return Lens(get = AppStateLens.appStateDraftsLens, set = StateUpdater.setAppDataF).compose(Optional(getOrModify = StateSelector.selectDraftsDraft, set = StateLens.draftsStateLens)).compose(Lens(get = StateLens2.appStateModuleEditionLens, set = StateFieldUpdater.setEditProfileDraft)).modify(state) { newEditProfileUiModel }
    }
}
