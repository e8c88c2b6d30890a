/*
 * A view model that requests the profile named by the saved-state "userId" when it is created. It
 * exposes that profile from the store as LiveData, which holds null until the fetch stores it.
 */
package com.welnenia.ui.followersFollowings

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.map
import kotlinx.coroutines.flow.launchIn
import arrow.core.Either
import app.profile.ProfileFetcher
import app.state2.WelneniaStore
import app.state2.ProfileData
import livedata.StateFlowAdapter

class FollowsViewModel(
    store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    private val followsRepository: ProfileFetcher,
) : ViewModel() {

    /**
     * Throws during construction if "userId" is missing. It must be declared above init, which
     * reads it.
     */
    val userId = savedStateHandle.get<String>("userId")!!

    init {
        // The fetch flow is collected in viewModelScope and stops when the view model is cleared.
        followsRepository.fetchProfile(
            ProfileFetcher.Request(Either.Left(userId), false)
        ).launchIn(viewModelScope)
    }

    val userState: LiveData<ProfileData?> =
        StateFlowAdapter.from(store).map { it.appData.profiles[userId] }
}
