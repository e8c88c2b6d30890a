package mysterybox

import arrow.optics.Lens
import arrow.optics.Optional as OptionalLens
import indexing.atIndex
import app.state2.Action
import app.state2.AppState
import state.DraftsGetters
import state.DraftsSetters
import state.OptionalGetters
import state.OptionalSetters
import state.SettingsGetters
import state.SettingsSetters
import state.StateGetters
import state.StateSetters
import app.injection.AppStateMiddleware

/**
 * Replaces the tier at index inside the mystery box state.
 */
class MysteryBoxReducer(
    val index: Int,
    val tier: MysteryBoxTier,
) : Action {
    /**
     * Index is used as given; the lens chain (the one the tier editor reads through) ends in the
     * list element, and an index out of range leaves the state as it was.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        Lens(get = DraftsGetters.drafts, set = DraftsSetters.drafts)
            .compose(OptionalLens(getOrModify = OptionalGetters.currentDraft, set = OptionalSetters.currentDraft))
            .compose(OptionalLens(getOrModify = StateGetters.moduleEdition, set = StateSetters.moduleEdition))
            .compose(OptionalLens(getOrModify = SettingsGetters.nftSettings, set = SettingsSetters.nftSettings))
            .compose(Lens(get = StateGetters.tiers, set = StateSetters.tiers))
            .atIndex(index)
            .set(state, tier)
}
