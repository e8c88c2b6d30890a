package app.editprofile

import app.createModule.preview.PotentialAsset
import app.injection.AppStateMiddleware
import app.navigation.routes.Route
import app.state2.Action
import app.state2.AppState
import app.state2.AppStateLens
import app.state2.ProfileAssetEdition
import app.state2.ReducerFunction
import app.state2.StateFieldUpdater
import app.state2.StateLens2
import app.state2.StateSelector2
import app.state2.StateUpdater
import arrow.optics.Lens
import arrow.optics.Optional
import ni.v_2

/**
 * asset may be null; that null is still stored in the drafts alongside type.
 */
class AssetStateUpdater(val asset: PotentialAsset?, val type: ProfileImageSource) : Action {
    /**
     * Arrow's Optional.modify returns the state unchanged when the navigation focus is absent.
     */
    fun updateAsset(state: AppState) = Optional(getOrModify = StateLens2.appStateNavigationOrDefaultLens, set = StateFieldUpdater.appStateNavigationUpdater).compose(Lens(get = AppStateLens.appDataPreviewLens, set = StateUpdater.setNavigationList)).modify(state, ListTransformer)
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Only an avatar source that edits the cover writes to the output data; every other case
        // rewrites the navigation route list.
        val updatedState = when(type){
            is ProfileImageSource.Avatar -> when(type.isFor){
                EditProfileActionType.Profile -> updateAsset(state)
                EditProfileActionType.Cover -> Lens(get = AppStateLens.appDataOutputLens, set = StateUpdater.setAppDataG).modify(state, CoverListTransformer)
            }

            is ProfileImageSource.Cover -> updateAsset(state)
            ProfileImageSource.Unset -> updateAsset(state)
        }
        // Store the edited asset together with its source in the drafts.
        return Lens(get = AppStateLens.appStateDraftsLens, set = StateUpdater.setAppDataF).compose(Optional(getOrModify = StateSelector2.selectDraftsAsset, set = ReducerFunction.SET_DRAFTS_ASSET)).set(updatedState, ProfileAssetEdition(type, asset))
    }

    object ListTransformer : Function1<List<Route>, List<Route>> {
        override fun invoke(list: List<Route>): List<Route> = v_2.o2(list, Route.Scanner)

    }
}
