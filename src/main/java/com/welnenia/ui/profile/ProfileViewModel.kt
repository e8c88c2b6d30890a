/*
 * Drives a profile screen from the navigation arguments in the saved state, which choose the
 * delegate that supplies details, state and follow status. A successful details load feeds an id
 * into profileIdSource, whose switchMap runs the NFT-creations fetch. The uuid in profileState
 * keys the collection mediator, its pager and the store-backed item, count and paging-key streams.
 * Follow clicks launch thunks in viewModelScope, prompt actions pass to profileActionsDelegate,
 * and the observer added in the second init block is removed in onCleared.
 */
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
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.collections.CollectionsRepository
import collections.CollectionsPagingSourceFactory
import javax.inject.Provider
import livedata.StateFlowAdapter as StoreLiveData
import app.navigation.routes.ProfileIdentifier
import app.profile.FetchNftCreationsThunk
import app.profile.FetchedUser
import app.profile.FollowThunk
import app.profile.HandlesNFTEnrollmentImpl
import app.profile.ProfileStateHolder
import app.profile.PromptVisibility
import app.profile.ProfileTimelineLoaderFactory
import app.profile.UnfollowThunk
import app.profile.ProfileState
import app.profile.ProfileViewModelDelegate
import app.ui.common.Resource
import app.state2.WelneniaStore

/**
 * The opt-in covers the Pager built below with a remote mediator, which Paging marks experimental.
 */
@OptIn(ExperimentalPagingApi::class)
class ProfileViewModel(
    val store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    val otherProfileDelegateFactory: ProfileTimelineLoaderFactory,
    val myProfileDelegateProvider: Provider<ProfileStateHolder>,
    val profileRepository: FollowThunk,
    val profileInteractor: UnfollowThunk,
    val profileFetcher: FetchNftCreationsThunk,
    val profileActionsDelegate: HandlesNFTEnrollmentImpl,
    val collectionsMediatorFactory: CollectionsRepository,
) : ViewModel() {

    init {
        // Init blocks and property initializers run in declaration order, so this back-reference
        // is set before profileSource or any later property has a value.
        profileActionsDelegate.viewModel = this
    }

    val tabIndex = MutableLiveData(0)

    // The logged-in user's own profile gets the "my profile" delegate, any other profile a fresh one.
    val profileSource: ProfileViewModelDelegate<*> = run {
        val profileNavArgs = savedStateHandle.get<String>("profileArgType")
        // The !! throws if the value is absent, failing construction.
        val key: String = savedStateHandle["profileArgValue"]!!
        // A missing type is null and, like any value other than "id" or "handle", reaches the
        // throwing branch.
        val profileKey = when (profileNavArgs) {
            "id" -> ProfileIdentifier.ById(key)
            "handle" -> ProfileIdentifier.ByHandle(key)
            else -> throw IllegalArgumentException()
        }
        // Only an exact match with the logged user's id or handle picks the my-profile holder;
        // with no logged user the handle test compares against null and fails, so a handle such as
        // "ana" goes to the factory.
        if (profileKey is ProfileIdentifier.ById && profileKey.value == store.state.loggedUserId) {
            myProfileDelegateProvider.get()
        } else if (profileKey is ProfileIdentifier.ByHandle &&
            profileKey.value == store.state.loggedUser?.nano?.handle
        ) {
            myProfileDelegateProvider.get()
        } else {
            otherProfileDelegateFactory.create(profileKey)
        }
    }

    val profileDetails: LiveData<Resource<FetchedUser>> = profileSource.followEvents()
    val profileState: LiveData<out ProfileState?> = profileSource.profileState()
    val isFollowing: LiveData<Boolean?> = profileSource.isFollowing()

    /**
     * No initial value, so fetchedProfile emits nothing until the details observer sets an id.
     */
    val profileIdSource: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * asLiveData collects the flow only while fetchedProfile has an active observer.
     */
    val fetchedProfile = profileIdSource.switchMap { profileId ->
        profileFetcher.fetchNftCreations(profileId).asLiveData()
    }

    /**
     * On a successful details load, this pushes the id from profileState into profileIdSource, or
     * the details' own while profileState has none yet. switchMap then drops any earlier fetch.
     */
    val profileDetailsObserver = Observer<Resource<FetchedUser>> { details ->
        if (details is Resource.Fetched) {
            profileIdSource.value = profileState.value?.user?.nano?.uuid ?: details.data.id
        }
    }

    init {
        // observeForever ignores lifecycles, hence the removal in onCleared; this block sits below
        // profileIdSource and the observer so both exist when it runs.
        profileDetails.observeForever(profileDetailsObserver)
    }

    /**
     * State updates with the same uuid reuse the current mediator instead of creating another; a
     * null uuid yields null.
     */
    val collectionsMediator =
        profileState.map { profile -> profile?.user?.nano?.uuid }
            .distinctUntilChanged()
            .map { profileId ->
                profileId?.let { collectionsMediatorFactory.create(it) }
            }

    /**
     * The mediator is both the Pager's remote mediator and the input of its paging source factory;
     * pages hold 16 items and there is no initial key.
     */
    val profileFeedPager =
        collectionsMediator.distinctUntilChanged().map { mediator ->
            mediator?.let { Pager(PagingConfig(16), null, it, CollectionsPagingSourceFactory(it)) }
        }

    /**
     * Each post id is looked up in posts, so a missing post gives a null entry and a missing owner
     * gives a null list; the last distinctUntilChanged drops lists equal to the previous one.
     */
    val profileCollectionItems =
        profileState.map { profile -> profile?.user?.nano?.uuid }
            .distinctUntilChanged()
            .switchMap { profileId ->
                StoreLiveData.from(store).map { state ->
                    state.appData.nftByOwners[profileId]?.map { postId -> state.appData.posts[postId] }
                }
            }
            .distinctUntilChanged()

    val profileCollectionCount =
        profileState.map { profile -> profile?.user?.nano?.uuid }
            .distinctUntilChanged()
            .switchMap { profileId ->
                if (profileId == null) {
                    // This holder never gets a value, so while the uuid is null observers keep the
                    // last count they received.
                    MutableLiveData<Int?>()
                } else {
                    StoreLiveData.from(store).map { state ->
                        state.appData.nftByOwners[profileId]?.size
                    }
                }
            }
            .distinctUntilChanged()

    /** The pager of the NFT Collections tab. */
    val repostsPager get() = profileFeedPager

    /** The collection paging key of the shown profile; each change invalidates the repost source. */
    val repostIds =
        profileState.map { profile -> profile?.user?.nano?.uuid }
            .distinctUntilChanged()
            .switchMap { profileId ->
                StoreLiveData.from(store).map { state -> state.listings.collectionKeys[profileId] }
            }
            .distinctUntilChanged()

    /** The newest repost source of the shown profile, or null before the tab has paged. */
    fun repostsSource() = collectionsMediator.value?.pagingSources?.lastOrNull()

    fun refresh() = profileSource.refresh()

    fun onFollowClicked() = follow(profileRepository::run)

    fun onUnfollowClicked() = follow(profileInteractor::run)

    /** Runs a follow or unfollow of the shown profile; the thunk updates the store itself. */
    private fun follow(thunk: (String) -> Flow<Resource<Unit>>) {
        // Before the state has a uuid the click is ignored.
        val profileId = profileState.value?.user?.nano?.uuid ?: return
        // Clearing the view model cancels this flow; its results are not read here.
        thunk(profileId).launchIn(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()
        // Without this the forever-observer would keep this view model reachable from
        // profileDetails.
        profileDetails.removeObserver(profileDetailsObserver)
    }

    fun performAction() {
        profileActionsDelegate.doEnroll()
    }

    fun actionState(): LiveData<PromptVisibility> {
        return profileActionsDelegate.state
    }

    /** A tap on the enroll trigger opens the enrollment prompt. */
    fun onNftEnrollTriggerClicked() {
        profileActionsDelegate.tapCount++
        profileActionsDelegate.show()
    }

    fun cancelAction() {
        profileActionsDelegate.hide()
    }
}
