package com.welnenia.ui.profileThumbnail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import livedata.StateFlowAdapter as StoreLiveData
import app.profile.ProfileStateHolder
import app.state2.WelneniaStore

class ProfileThumbnailViewModel(
    store: WelneniaStore,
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
}
