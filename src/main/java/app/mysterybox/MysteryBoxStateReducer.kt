package app.mysterybox

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import mysterybox.MysteryBoxTier

class MysteryBoxStateReducer : Action {
    // appends an empty tier to the mystery box tiers held in the state
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // TierAppender is applied to the tier list of the draft's mystery box settings; without
        // them the state comes back unchanged.
        val edition = state.draftsState.moduleEditionState ?: return state
        val nftSettings = edition.nftSettings ?: return state
        val box = nftSettings.mysteryBoxSettings ?: return state
        return state.copy(draftsState = state.draftsState.copy(moduleEditionState = edition.copy(
            nftSettings = nftSettings.copy(mysteryBoxSettings = box.copy(tiers = TierAppender(box.tiers)))
        )))
    }
    companion object {
        // used as lambda
        object TierAppender : (List<MysteryBoxTier>) -> List<MysteryBoxTier> {
            override fun invoke(tiers: List<MysteryBoxTier>): List<MysteryBoxTier> {
                // plus builds a new list, so the earlier state's list is unchanged and the new
                // tier is always last.
                return tiers.plus(MysteryBoxTier(title = "", description = "", moduleState = null))
            }
        }
    }
}
