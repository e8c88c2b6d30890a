/*
 * Implements CropSource over the drafts' temporary module: reads come straight from the store's
 * state, and every write dispatches a private action.
 */
package app.cropEditor

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.WelneniaStore
import com.welnenia.apiClient.models.Crop

/**
 * Crops of the assets of the mystery box tier module being edited (the drafts' temporary module),
 * read from and written to the store. An asset not cropped yet shows whole.
 */
class CropIdentityAccessor(private val store: WelneniaStore) : CropSource {
    override fun getCrop(index: Int): Crop =
        store.state.draftsState.tempModuleState?.assets?.getOrNull(index)?.crop ?: Crop.empty

    override fun setCrop(crop: Crop, index: Int) {
        // The write goes through the store, so getCrop returns the new crop only once the action
        // has been applied.
        store.dispatch(SetTierCrop(crop, index))
    }

    private class SetTierCrop(private val crop: Crop, private val index: Int) : Action {
        override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
            // With no temporary module, or with an index outside the assets, the state is returned
            // unchanged and the write is dropped.
            val module = state.draftsState.tempModuleState ?: return state
            if (index !in module.assets.indices) return state
            // Only the asset at index gets the new crop; the other assets are kept as they are.
            val assets = module.assets.mapIndexed { i, asset -> if (i == index) asset.copy(crop = crop) else asset }
            return state.copy(draftsState = state.draftsState.copy(tempModuleState = module.copy(assets = assets)))
        }
    }
}
