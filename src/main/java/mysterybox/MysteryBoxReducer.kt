package mysterybox

import lenses.at
import app.state2.Action
import app.state2.AppState
import app.state2.StateLens
import app.injection.AppStateMiddleware

/**
 * Replaces the tier at index inside the mystery box state.
 */
class MysteryBoxReducer(
    val index: Int,
    val tier: MysteryBoxTier,
) : Action {
    /**
     * Index is used as given; the lens chain ends in the list element.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        BoxLenses
            .lens
            .compose(StateLens.mysteryBoxLens)
            .at(index)
            .set(state, tier)
}
