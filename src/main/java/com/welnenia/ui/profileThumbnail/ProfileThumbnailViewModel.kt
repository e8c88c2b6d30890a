package com.welnenia.ui.profileThumbnail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import livedata.StateFlowAdapter as StoreLiveData
import profile.MyProfileViewModelDelegate
import app.state2.WelneniaStore

class ProfileThumbnailViewModel(
    store: WelneniaStore,
    val myProfileViewModelDelegate: MyProfileViewModelDelegate
) : ViewModel() {

    val profileDetails = myProfileViewModelDelegate.details

    val profile = myProfileViewModelDelegate.state.map {
        it?.assetFallbacks
    }

    /**
     * With no distinctUntilChanged, this emits on every store emission, even when the session
     * state is the same.
     */
    val loggedInStatus =
        StoreLiveData.from(store).map { it.session.state }
}
