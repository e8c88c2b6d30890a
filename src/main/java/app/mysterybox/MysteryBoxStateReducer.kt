package app.mysterybox

import app.injection.AppStateMiddleware
import app.lens.LensCompose
import app.lens.LensFunctions
import app.state2.Action
import app.state2.AppState
import app.state2.StateLens
import mysterybox.BoxLenses
import mysterybox.MysteryBoxTier

class MysteryBoxStateReducer : Action {
    // appends an empty tier to the mystery box tiers held in the state
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The composed lens reaches the tier list inside the state and returns a new AppState with
        // TierAppender applied.
        return LensCompose.applyTo(
            BoxLenses.lens compose LensFunctions(
                StateLens::selectMysteryBoxQ, StateLens::mysteryBoxLens
            ), state, TierAppender
        )
    }
    companion object {
        // used as lambda
        object TierAppender : (List<MysteryBoxTier>) -> List<MysteryBoxTier> {
            override fun invoke(tiers: List<MysteryBoxTier>): List<MysteryBoxTier> {
                // plus builds a new list, so the earlier state's list is unchanged and the new
                // tier is always last.
                return tiers.plus(MysteryBoxTier("", "", null))
            }
        }
    }
}
