/*
 * Writes a string into the current draft's module edition via drafts, current draft and module
 * edition optics, finishing with a text lens. Because two steps are Optionals, the text is written
 * only if a current draft and its module edition are both found.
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
 * Action that sets a string value in the module edition of the current draft.
 */
class StringPropertyLens(private val text: String) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val lens =
            Lens(get = StateLens2.appStateDraftsLens, set = StateUpdater.setAppDataF) compose
                    Optional(getOrModify = AppStateSelector.draftsCurrent, set = StateUpdater2.draftsCurrentSetter) compose
                    Optional(getOrModify = StateSelector.selectModuleEdition, set = StateLens.moduleEditionLens) compose
                    Lens(get = StateLens2.nftSettingsTextStateLens, set = StateUpdater.setNftSettingsText)
        // An empty string is written like any other text, since no check is made on it.
        return lens.modify(state) { _ -> text }
    }
}
