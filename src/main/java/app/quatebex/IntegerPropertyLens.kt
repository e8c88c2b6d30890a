/*
 * Writes a nullable integer into the current draft's module edition through drafts, current draft
 * and module edition optics, ending in a count lens. The composed optic is an Optional, so the
 * value is written only when a current draft and its module edition are both found.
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
 * Action that sets an optional integer value in the module edition of the current draft.
 */
class IntegerPropertyLens(private val count: Int?) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val lens =
            Lens(get = StateLens2.appStateDraftsLens, set = StateUpdater.setAppDataF) compose
                    Optional(getOrModify = AppStateSelector.draftsCurrent, set = StateUpdater2.draftsCurrentSetter) compose
                    Optional(getOrModify = StateSelector.selectModuleEdition, set = StateLens.moduleEditionLens) compose
                    Lens(get = StateSelector.selectNftSettingsCount, set = StateLens.nftSettingsCountLens)
        // A null count is stored as is, so IntegerPropertyLens(null) puts null in the field.
        return lens.modify(state) { _ -> count }
    }
}
