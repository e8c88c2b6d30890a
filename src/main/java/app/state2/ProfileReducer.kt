package app.state2

import app.editprofile.EditProfileUiModel
import app.editprofile.EmptyAsset
import app.editprofile.RemoteAsset
import app.injection.AppStateMiddleware
import app.navigation.routes.Route

object ProfileReducer : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Without a logged user there is no profile to seed the draft from, so the state is
        // returned unchanged.
        val curUser = state.loggedUser ?: return state

        // Point the authorized navigation at the gallery route. Without an authorized navigation
        // no route change happens.
        val t1 = state.authorizedNavigation?.let { nav ->
            state.copy(authorizedNavigation = nav.copy(fullScreenPath = listOf(Route.Gallery)))
        } ?: state

        // Seed the edit-profile draft from the logged user's profile.
        // The draft always holds exactly three cover slots: indices 0..2 are filled from
        // coverAssets, and missing entries become EmptyAsset.
        val rez = t1.copy(
            draftsState = t1.draftsState.copy(
                editProfileDraft = EditProfileDraft(
                    uiModel = EditProfileUiModel(
                        editableAvatar = curUser.nano.avatar
                            ?.let { RemoteAsset(it) } ?: EmptyAsset,
                        coverAssets = (0..2).map { i ->
                            curUser.coverAssets?.getOrNull(i)?.let { RemoteAsset(it) } ?: EmptyAsset
                        },
                        assetsFallback = state.fallbackAssets,
                        name = curUser.nano.fullName ?: "",
                        handle = curUser.nano.handle ?: "",
                        subtitle = curUser.nano.subtitle ?: "",
                        bio = curUser.bio ?: "",
                        location = curUser.locationString ?: "",
                        website = curUser.website ?: "",
                    )
                )
            )
        )
        return rez
    }

}
