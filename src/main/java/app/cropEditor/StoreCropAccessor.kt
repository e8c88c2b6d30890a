package app.cropEditor

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.WelneniaStore
import com.welnenia.apiClient.models.Crop

/**
 * The crop of the profile image (avatar or cover) being edited, kept in the store's drafts. There
 * is one asset, so the position is not used. An asset not cropped yet shows whole.
 */
class StoreCropAccessor(private val store: WelneniaStore) : CropSource {
    override fun getCrop(index: Int): Crop =
        store.state.draftsState.profileAssetEdition?.currentlyEdited?.crop ?: Crop.empty

    override fun setCrop(crop: Crop, index: Int) {
        store.dispatch(SetProfileAssetCrop(crop))
    }

    private class SetProfileAssetCrop(private val crop: Crop) : Action {
        override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
            val edition = state.draftsState.profileAssetEdition ?: return state
            val asset = edition.currentlyEdited ?: return state
            return state.copy(
                draftsState = state.draftsState.copy(
                    profileAssetEdition = edition.copy(currentlyEdited = asset.copy(crop = crop))
                )
            )
        }
    }
}
