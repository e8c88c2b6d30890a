package com.welnenia.ui.followersFollowings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import identity.IdOrHandle
import app.profile.ProfileFetcher
import app.state2.WelneniaStore
import state.ProfileData
import livedata.StateFlowAdapter

class FollowsViewModel(
    store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    private val followsRepository: ProfileFetcher,
) : ViewModel() {

    /**
     * The "userId" argument is required. Without it, the !! throws while the view model is being
     * built.
     */
    val userId = savedStateHandle.get<String>("userId")!!

    init {
        Transformations.switchMap(MutableLiveData(userId)) {
            followsRepository.fetchProfile(
                ProfileFetcher.ProfileRequest(IdOrHandle.Id(userId), false)
            ).asLiveData()
        }
    }

    /**
     * This emits null until a profile for userId is present in the store.
     */
    val userState: LiveData<ProfileData?> =
        Transformations.map(StateFlowAdapter.of(store)) { it.appData.profiles[userId] }
}
