/*
 * Defines a reducer action that empties one cover slot. It composes optics from AppState down
 * through the edit-profile state to the profile's cover list, then replaces the item at index with
 * ImageSlot.Empty.
 */
package app.editprofile

import lenses.at
import arrow.optics.Lens
import optics.Optics
import arrow.optics.Optional
import app.state2.Action
import app.state2.AppState
import state.EditProfileState
import app.injection.AppStateMiddleware as Reducer

public class IndexedLens(
  private val index: Int,
) : Action {
  // Resets the cover slot at [index] to an empty slot.
  public override fun reduce(state: AppState, reducer: Reducer): AppState {
    val editProfile = Lens(get = AppState::editProfile, set = AppState::withEditProfile)
    // The Optional step only focuses when loadedOrSelf yields the loaded form. Otherwise arrow's
    // modify returns the state unchanged, so the action does nothing.
    val loaded = Optics.compose(editProfile,
        Optional(getOrModify = EditProfileState::loadedOrSelf, set = EditProfileState::withLoaded))
    val profile = Optics.compose(loaded as Optional,
        Lens(get = EditProfileState.Loaded::profile, set = EditProfileState.Loaded::withProfile))
    val covers = Optics.compose(profile as Optional,
        Lens(get = ProfileDataModel::coverAssets, set = ProfileDataModel::withCoverAssets))
    return covers.at(index)
        .modify(state) { ImageSlot.Empty }
  }
}
