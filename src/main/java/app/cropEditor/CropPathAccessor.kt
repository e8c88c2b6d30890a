/*
 * Implements CropSource over the module of the drafted post's edition state: reads come straight
 * from the store's state, and every write dispatches a private action.
 */
package app.cropEditor

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.WelneniaStore
import com.welnenia.apiClient.models.Crop

/**
 * Crops of the assets of the drafted post's module, read from and written to the store. An asset
 * not cropped yet shows whole.
 */
class CropPathAccessor(private val store: WelneniaStore) : CropSource {
    override fun getCrop(index: Int): Crop =
        store.state.draftsState.moduleEditionState?.moduleState?.assets?.getOrNull(index)?.crop ?: Crop.empty

    override fun setCrop(crop: Crop, index: Int) {
        // The write goes through the store, so getCrop returns the new crop only once the action
        // has been applied.
        store.dispatch(SetDraftCrop(crop, index))
    }

    private class SetDraftCrop(private val crop: Crop, private val index: Int) : Action {
        override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
            // With no edition state, or with an index outside the assets, the state is returned
            // unchanged and the write is dropped.
            val edition = state.draftsState.moduleEditionState ?: return state
            val assets = edition.moduleState.assets
            if (index !in assets.indices) return state
            // Only the asset at index gets the new crop, and the module and the edition are
            // rebuilt around it.
            val moduleState = edition.moduleState.copy(
                assets = assets.mapIndexed { i, asset -> if (i == index) asset.copy(crop = crop) else asset }
            )
            return state.copy(
                draftsState = state.draftsState.copy(moduleEditionState = edition.copy(moduleState = moduleState))
            )
        }
    }
}
