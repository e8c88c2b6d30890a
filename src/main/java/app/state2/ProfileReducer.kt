package app.state2

import app.editprofile.EditProfileUiModel
import app.editprofile.MediaAsset
import app.injection.AppStateMiddleware
import app.navigation.routes.Route
import app.profile.potentialAssets
import arrow.core.Either
import arrow.optics.Lens
import arrow.optics.Optional

object ProfileReducer : Action {
    @Suppress("UNCHECKED_CAST")
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Without a logged user there is no profile to seed the draft from, so the state is
        // returned unchanged.
        val curUser = state.loggedUser ?: return state

        // Point the authorized navigation at the gallery route.
        val navigationPath =
            Optional(
                getOrModify = AppStateLens.authorizedNavigationLens as (AppState) -> Either<AppState, AuthorizedNavigation>,
                set = AppStateLensSetter.authorizedNavigation
            ) compose Lens(
                get = LensGetter.authorizedRoutes,
                set = LensSetter.authorizedRoutes
            )
        // The Optional applies only when authorizedNavigation is present; otherwise t1 is the same
        // state and no route change happens.
        val t1 = navigationPath.modify(state) { listOf(Route.Gallery) }

        // Seed the edit-profile draft from the logged user's profile.
        val draftPath = Lens(
            get = LensGetter.appStateDrafts,
            set = LensSetter.appStateDrafts
        ) compose Optional(
            getOrModify = OptionalGetter.editProfileDraft,
            set = OptionalSetter.editProfileDraft
        )
        // The draft always holds exactly three post slots: indices 0..2 are filled from
        // postAssets, and missing entries become EmptyAsset.
        val rez = draftPath.set(
            t1, EditProfileDraft(
                uiModel = EditProfileUiModel(
                    currentAvatar = curUser.nano.avatar
                        ?.let { MediaAsset.RemoteAsset(it) } ?: MediaAsset.EmptyAsset,
                    currentPostsAssets = (0..2).map { i ->
                        curUser.postAssets?.getOrNull(i)?.let { MediaAsset.RemoteAsset(it) } ?: MediaAsset.EmptyAsset
                    },
                    potentialAsset = potentialAssets(curUser, state),
                    displayName = curUser.nano.fullName ?: "",
                    userHandle = curUser.nano.handle ?: "",
                    contractAddress = curUser.nano.subtitle ?: "",
                    description = curUser.bio ?: "",
                    location = curUser.locationString ?: "",
                    websiteUrl = curUser.website ?: "",
                )
            )
        )
        return rez
    }

}
