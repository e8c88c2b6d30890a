/*
 * Sets one boolean flag inside the current draft's module edition by composing four Arrow optics
 * over the app state: drafts, current draft, module edition, then the flag. Composing a Lens with
 * an Optional yields an Optional, so the whole path can miss its target.
 */
package app.quatebex

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.AppStateSelector
import app.state2.StateLens
import app.state2.StateLens2
import app.state2.StateSelector
import app.state2.StateUpdater
import app.state2.StateUpdater2
import arrow.optics.Lens
import arrow.optics.Optional

/**
 * Action that sets a boolean value in the module edition of the current draft.
 */
class BooleanPropertyLens(private val enabled: Boolean) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val lens =
            Lens(get = StateLens2.appStateDraftsLens, set = StateUpdater.setAppDataF) compose
                    Optional(getOrModify = AppStateSelector.draftsCurrent, set = StateUpdater2.draftsCurrentSetter) compose
                    Optional(getOrModify = StateSelector.selectModuleEdition, set = StateLens.moduleEditionLens) compose
                    Lens(get = AppStateSelector.nftSettingsFlag, set = StateUpdater2.nftSettingsFlagSetter)
        // The old value is ignored, and if either Optional step finds nothing the lambda never
        // runs.
        return lens.modify(state) { _ -> enabled }
    }
}
