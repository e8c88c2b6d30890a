package app.folder.state

import app.createModule.preview.PotentialAsset
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

/**
 * Writes the draft folder cover: null (the default) clears it, a picked asset sets it.
 */
class LensReducer(private val asset: PotentialAsset? = null) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        Applier.apply(state, asset)

    companion object Applier {
        // Passing null for q clears the stored asset.
        fun apply(payload: AppState, q: PotentialAsset?): AppState =
            payload.copy(draftsState = payload.draftsState.copy(folderCoverAsset = q))
    }
}
