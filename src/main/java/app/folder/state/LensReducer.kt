package app.folder.state

import app.createModule.preview.PotentialAsset
import app.core.LensFunctions
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.AppStateLens
import app.state2.StateFieldUpdater
import app.state2.StateLens2
import app.state2.StateUpdater

/**
 * Clears the asset by writing null through the composed asset lens; the incoming state is
 * otherwise left to the lens.
 */
class LensReducer : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        Applier.apply(state, null)

    companion object Applier {
        // Passing null for q clears the stored asset.
        fun apply(payload: AppState, q: PotentialAsset?): AppState =
            (LensFunctions(StateLens2.assetHolder, StateUpdater.assetHolder)
                .compose(LensFunctions(AppStateLens.asset, StateFieldUpdater.asset)) as LensFunctions<AppState, PotentialAsset?>)
                .apply(payload, q)
    }
}
