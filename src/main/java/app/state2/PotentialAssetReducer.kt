/*
 * Commits the asset being edited in the profile asset edition to the place the edition was opened
 * for. If there is no edition, or no edited asset, the same state is returned. The asset type
 * picks one of three branches: the cover or profile-edition avatar, the sign-up avatar, or unset.
 * Each branch runs two steps in order. Step 1 rewrites navigation or output, and step 2 writes the
 * asset through a composed lens into the state step 1 returned. Any other type leaves the state as
 * it is.
 */
package app.state2

import app.editprofile.AvatarTarget
import app.editprofile.DraftAsset
import app.editprofile.ProfileImageSource
import app.injection.AppStateMiddleware
import app.navigation.routes.Route
import indexing.atIndex
import arrow.optics.Lens
import arrow.optics.Optional
import routing.routeStackOf

object PotentialAssetReducer : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Either missing value ends the reducer here, returning the input state instance.
        val selectedAsset = state.draftsState.profileAssetEdition ?: return state
        val potentialAsset = selectedAsset.currentlyEdited ?: return state
        val selectedAssetType = selectedAsset.whichAssetType

        // Cover and the profile edition's avatar go back to the edited profile. The sign-up avatar goes
        // to sign-up.
        return if (selectedAssetType is ProfileImageSource.Cover
            || (selectedAssetType is ProfileImageSource.Avatar && selectedAssetType.isFor == AvatarTarget.ProfileEdition)
        ) {
            // Step 1: replace the navigation list
            val navLens = Optional(AppStateLens.navigationOrDefaultLens, StateFieldUpdater.navigationUpdater) +
                Lens(StateLens2.appDataPreviewLens, StateUpdater.setNavigationList)
            // Replaces the whole route stack with a stack that holds only Route.Gallery. If the
            // navigation optional finds no focus, the state comes back unchanged.
            val afterNavClose = navLens.modify(state) {
                routeStackOf(Route.Gallery)
            }

            // Step 2: write the asset into the slot of the asset type found in the updated state
            val draftLens = Lens(StateLens2.appStateDraftsLens, StateUpdater.setAppStateDrafts) +
                Optional(StateSelector.selectDraftsDraft, StateLens.draftsStateLens) +
                Lens(AppStateLens.moduleEditionLens, StateFieldUpdater.editProfileDraftUpdater)

            // The type is read again from afterNavClose. If it is missing or Unset there, the
            // reducer returns afterNavClose with navigation already replaced. For Cover, the cast
            // gives SET_EDIT_PROFILE_ASSETS the setter type the Lens needs. atIndex then focuses
            // one cover slot, so index 1 writes the second cover and leaves the others.
            val writeLens = when (val assetType = afterNavClose.draftsState.profileAssetEdition?.whichAssetType) {
                is ProfileImageSource.Avatar -> {
                    // An avatar has a single slot in the edit profile model, so no index is
                    // involved.
                    draftLens + Lens(StateSelector.selectEditProfileAvatar, StateLens.editProfileLens)
                }
                is ProfileImageSource.Cover -> {
                    (draftLens + Lens(StateSelector2.selector23, ReducerFunction.SET_EDIT_PROFILE_ASSETS as (app.editprofile.EditProfileUiModel, List<app.editprofile.MediaAsset>) -> app.editprofile.EditProfileUiModel))
                        .atIndex(assetType.index)
                }
                else -> return afterNavClose
            }

            // The old slot value is ignored, and the slot becomes a new DraftAsset that wraps the
            // edited asset.
            val finalState = writeLens.modify(afterNavClose) { _ ->
                DraftAsset(potentialAsset)
            }
            finalState
        } else if (selectedAssetType is ProfileImageSource.Avatar
            && selectedAssetType.isFor == AvatarTarget.SignUp
        ) {
            // Step 1: leave the asset editor, the last route of the logged-out path
            val outputLens = Lens(StateLens2.appDataOutputLens, StateUpdater.setAppDataOutput)
            // Removes only the last entry of the output list, and an empty list stays empty.
            val afterOutputConversion = outputLens.modify(state) { list ->
                list.dropLast(1)
            }

            // Step 2: store the potential asset in the sign-up state
            val preMintLens = Optional(AppStateLens.appStateSignUpLens, StateFieldUpdater.appStateSignUpUpdater) +
                Lens(StateSelector.selectSignUpPotentialAsset, StateLens.signUpStateLens)

            // Overwrites any earlier sign-up potential asset. If the sign-up optional has no
            // focus, the result equals afterOutputConversion.
            preMintLens.modify(afterOutputConversion) { _ ->
                potentialAsset
            }
        } else if (selectedAssetType is ProfileImageSource.Unset) {
            // Step 1: replace the navigation list with a copy
            val navLens = Optional(AppStateLens.navigationOrDefaultLens, StateFieldUpdater.navigationUpdater) +
                Lens(StateLens2.appDataPreviewLens, StateUpdater.setNavigationList)
            // Writes back a copy of the same routes, so navigation gets a new list instance with
            // equal contents.
            val afterNavClose = navLens.modify(state) { list ->
                list.toList()
            }

            // Step 2: store the unset asset
            val draftLens = Lens(StateLens2.appStateDraftsLens, StateUpdater.setAppStateDrafts)
            val assetLens = draftLens +
                Lens(AppStateLens.editProfileDraftLens, StateFieldUpdater.draftsQueryUpdater)

            // This branch stores potentialAsset itself, unlike the profile-edition branch, which
            // wraps it in DraftAsset.
            assetLens.set(afterNavClose, potentialAsset)
        } else state
    }
}
