package com.welnenia.ui.profileThumbnail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.state2.ClearSelectionAction
import livedata.StateFlowAdapter as StoreLiveData
import app.profile.ProfileStateHolder
import app.state2.WelneniaStore

class ProfileThumbnailViewModel(
    private val store: WelneniaStore,
    val myProfileViewModelDelegate: ProfileStateHolder
) : ViewModel() {

    val profileDetails = myProfileViewModelDelegate.followEvents()

    val profile = myProfileViewModelDelegate.profileState().map {
        it?.assetFallbacks
    }

    /**
     * The session of the logged user. With no distinctUntilChanged, this emits on every store
     * emission, even when the session is the same.
     */
    val loggedInStatus =
        StoreLiveData.from(store).map { it.loggedUserData }

    /** The module being created, whose gallery layout this screen picks. */
    val avatarData = StoreLiveData.from(store).map { it.draftsState.moduleEditionState }.distinctUntilChanged()

    /** The logged user's recent posts, which the preview lists after the new one. */
    val thumbnailData = myProfileViewModelDelegate.profileState().map { it?.recentPosts }

    /** Goes back; the chosen layout is already in the module's state. */
    fun save() = store.dispatch(ClearSelectionAction)

    /** Fetches the profile again after a failed fetch. */
    fun retry() = myProfileViewModelDelegate.reset()
}
