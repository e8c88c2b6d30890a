package app.mysterybox

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.drafts

/**
 * Replaces the stored probability list at the same place that the mapper reads it from.
 */
class SetProbabilitiesReducer(private val probabilities: List<Float>) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Unchanged while the draft has no mystery box settings.
        val edition = state.draftsState.moduleEditionState ?: return state
        val nftSettings = edition.nftSettings ?: return state
        val box = nftSettings.mysteryBoxSettings ?: return state
        return AppState.drafts.modify(state) { drafts ->
            drafts.copy(moduleEditionState = edition.copy(nftSettings = nftSettings.copy(
                mysteryBoxSettings = box.copy(acceptedProbabilities = probabilities)
            )))
        }
    }
}
