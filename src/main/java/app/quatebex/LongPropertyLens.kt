/*
 * Writes a long value into the current draft's module edition, reaching it through drafts, current
 * draft and module edition optics. Unlike the boolean, integer and string versions, the last step
 * is also an Optional, so three of the four steps can fail to find a target.
 */
package app.quatebex

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.AppStateLens
import app.state2.AppStateSelector
import app.state2.StateFieldUpdater
import app.state2.StateLens
import app.state2.StateLens2
import app.state2.StateSelector
import app.state2.StateUpdater
import app.state2.StateUpdater2
import arrow.optics.Lens
import arrow.optics.Optional

/**
 * Action that sets a long value in the module edition of the current draft.
 */
class LongPropertyLens(private val amount: Long) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val lens =
            Lens(get = StateLens2.appStateDraftsLens, set = StateUpdater.setAppDataF) compose
                    Optional(getOrModify = AppStateSelector.draftsCurrent, set = StateUpdater2.draftsCurrentSetter) compose
                    Optional(getOrModify = StateSelector.selectModuleEdition, set = StateLens.moduleEditionLens) compose
                    Optional(getOrModify = AppStateLens.uiPostLens, set = StateFieldUpdater.nftSettingsLongUpdater)
        // Arrow's set on an Optional replaces the focus only where one exists, so it acts like the
        // constant modify calls used by the other property actions.
        return lens.set(state, amount)
    }
}
