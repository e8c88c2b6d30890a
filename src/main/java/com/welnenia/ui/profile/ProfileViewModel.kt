package com.welnenia.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import collections.CollectionsMediatorFactory
import collections.CollectionsPagingSourceFactory
import javax.inject.Provider
import livedata.StateFlowAdapter as StoreLiveData
import app.profile.FetchedUser
import profile.MyProfileViewModelDelegate
import profile.OtherProfileDelegateFactory
import profile.ProfileActionState
import profile.ProfileActions
import profile.ProfileActionsDelegate
import app.profile.ProfileFetcher
import profile.ProfileInteractor
import profile.ProfileRepository
import app.profile.ProfileState
import profile.ProfileViewModelDelegate
import app.ui.common.Resource
import routes.ProfileKey
import app.state2.WelneniaStore

@OptIn(ExperimentalPagingApi::class)
class ProfileViewModel(
    val store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    val otherProfileDelegateFactory: OtherProfileDelegateFactory,
    val myProfileDelegateProvider: Provider<MyProfileViewModelDelegate>,
    val profileRepository: ProfileRepository,
    val profileInteractor: ProfileInteractor,
    val profileFetcher: ProfileFetcher,
    val profileActionsDelegate: ProfileActionsDelegate,
    val collectionsMediatorFactory: CollectionsMediatorFactory,
) : ViewModel(),
    ProfileActions {

    /**
     * Runs before the properties below are initialised, so the actions delegate has its host from
     * the start.
     */
    init {
        profileActionsDelegate.host = this
    }

    val tabIndex = MutableLiveData(0)

    // The logged-in user's own profile gets the "my profile" delegate, any other profile a fresh one.
    val profileSource: ProfileViewModelDelegate<*> = run {
        // A missing value throws on the !!, and a type other than "id" or "handle" throws
        // IllegalArgumentException.
        val profileNavArgs = savedStateHandle.get<String>("profileArgType")
        val key: String = savedStateHandle["profileArgValue"]!!
        val profileKey = when (profileNavArgs) {
            "id" -> ProfileKey.ById(key)
            "handle" -> ProfileKey.ByHandle(key)
            else -> throw IllegalArgumentException()
        }
        if (profileKey is ProfileKey.ById && profileKey.id == store.state.loggedUserId) {
            myProfileDelegateProvider.get()
        } else if (profileKey is ProfileKey.ByHandle &&
            profileKey.handle == store.state.loggedUser()?.profile?.handle
        ) {
            myProfileDelegateProvider.get()
        } else {
            otherProfileDelegateFactory.create(profileKey)
        }
    }

    /**
     * The delegate is fixed at construction, so these sources always follow the same profile.
     */
    val profileDetails: LiveData<Resource<FetchedUser>> = profileSource.profileDetails()
    val profileState: LiveData<out ProfileState> = profileSource.profile()
    val isFollowing: LiveData<Boolean> = profileSource.isFollowing()

    val profileIdSource: MutableLiveData<String> = MutableLiveData<String>()

    val fetchedProfile = profileIdSource.switchMap { profileId ->
        profileFetcher.fetch(profileId).asLiveData()
    }

    /**
     * On a successful details load, this pushes the id from profileState, not from details, into
     * profileIdSource. switchMap then drops any earlier fetch.
     */
    val profileDetailsObserver = Observer<Resource<FetchedUser>> { details ->
        if (details is Resource.Fetched) {
            profileIdSource.value = profileState.value?.user()?.profile?.id
        }
    }

    /**
     * Must stay below the observer and profileDetails, because properties initialise in textual
     * order and placed earlier the observer would still be null. The observer is removed in
     * onCleared.
     */
    init {
        profileDetails.observeForever(profileDetailsObserver)
    }

    /**
     * distinctUntilChanged keeps one mediator per profile id, rather than a new one on every
     * profile state update.
     */
    val collectionsMediator =
        profileState.map { profile -> profile?.user()?.profile?.id }
            .distinctUntilChanged()
            .map { profileId ->
                profileId?.let { collectionsMediatorFactory.create(it) }
            }

    val profileFeedPager =
        collectionsMediator.distinctUntilChanged().map { mediator ->
            mediator?.let { Pager(PagingConfig(16), null, it, CollectionsPagingSourceFactory(it)) }
        }

    /**
     * Posts missing from the store appear as null entries, and the list is null while the
     * collection is absent.
     */
    val profileCollectionItems =
        profileState.map { profile -> profile?.user()?.profile?.id }
            .distinctUntilChanged()
            .switchMap { profileId ->
                StoreLiveData.from(store).map { state ->
                    state.models.collections[profileId]?.map { postId -> state.models.posts[postId] }
                }
            }
            .distinctUntilChanged()

    val profileCollectionCount =
        profileState.map { profile -> profile?.user()?.profile?.id }
            .distinctUntilChanged()
            .switchMap { profileId ->
                if (profileId == null) {
                    // With no profile id this source never emits, so the store is not observed.
                    MutableLiveData<Int?>()
                } else {
                    StoreLiveData.from(store).map { state ->
                        state.models.collections[profileId]?.size
                    }
                }
            }
            .distinctUntilChanged()

    override fun onCleared() {
        super.onCleared()
        profileDetails.removeObserver(profileDetailsObserver)
    }

    override fun performAction() {
        profileActionsDelegate.performAction()
    }

    override fun actionState(): LiveData<ProfileActionState> {
        return profileActionsDelegate.state
    }

    override fun cancelAction() {
        profileActionsDelegate.cancelAction()
    }
}
