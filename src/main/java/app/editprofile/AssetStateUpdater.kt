package app.editprofile

import app.createModule.preview.PotentialAsset
import app.injection.AppStateMiddleware
import app.navigation.routes.Route
import app.state2.Action
import app.state2.AppState
import app.state2.ProfileAssetEdition

/**
 * asset may be null; that null is still stored in the drafts alongside type.
 */
class AssetStateUpdater(val asset: PotentialAsset?, val type: ProfileImageSource) : Action {
    /**
     * Opens the asset editor on the visible route stack; the state is unchanged while logged out.
     */
    fun updateAsset(state: AppState) = state.authorizedNavigation?.let { nav ->
        state.copy(authorizedNavigation = nav.pathLens.modify(nav, ListTransformer))
    } ?: state
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The sign-up avatar opens the editor on the logged-out route stack; every other case
        // opens it on the visible route stack of the logged-in user.
        val updatedState = when(type){
            is ProfileImageSource.Avatar -> when(type.isFor){
                AvatarTarget.ProfileEdition -> updateAsset(state)
                AvatarTarget.SignUp -> state.copy(path = CoverListTransformer(state.path))
            }

            is ProfileImageSource.Cover -> updateAsset(state)
            ProfileImageSource.Unset -> updateAsset(state)
        }
        // Store the edited asset together with its source in the drafts.
        return updatedState.copy(draftsState = updatedState.draftsState.copy(profileAssetEdition = ProfileAssetEdition(type, asset)))
    }

    object ListTransformer : Function1<List<Route>, List<Route>> {
        override fun invoke(list: List<Route>): List<Route> = list + Route.Scanner

    }
}
