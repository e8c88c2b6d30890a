package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.pager.PostScoreRule
import app.state2.WelneniaStore
import app.ui.common.Resource
import arrow.core.Either
import livedata.asLiveData as toLiveData

/**
 * The logged user's own profile, as the Profile tab and the thumbnail layout screen show it: fetched
 * through [ProfileFetcher] when first observed or refreshed, and read back from the store.
 */
class ProfileStateHolder(
    private val repository: ProfileFetcher,
    private val store: WelneniaStore
) : ProfileViewModelDelegate<ProfileState.MyProfile?> {

    /** Starts at false, so the first fetch may be answered from the cache. */
    private val forceFetch = MutableLiveData(false)

    private val fetchResult: LiveData<Resource<FetchedUser>> = forceFetch.switchMap { force ->
        repository.fetchProfile(ProfileFetcher.Request(Either.Left(store.state.loggedUserId!!), force)).asLiveData()
    }

    private val myState = store.toLiveData().map { state ->
        val me = state.loggedUser ?: return@map null
        val nftEnabled = state.nftsState.enabled == true
        ProfileState.MyProfile(
            me,
            state.fallbackAssets,
            me.featuredContent?.mapNotNull { item -> item.createGalleryIcon(state, PostScoreRule.PostRules.coverRule) },
            me.recentPosts?.mapNotNull { post -> post.getGalleryIcon(state) },
            me.hasPublicCollectedNfts == true && nftEnabled,
            me.hasPublicCreatedNfts == true && nftEnabled,
            itemsForProfile(state, me.nano.uuid),
            repostsForProfile(state, me.nano.uuid),
            nftEnabled,
            nftEnabled,
        )
    }

    override fun isFollowing(): LiveData<Boolean?> = MutableLiveData(false)

    override fun profileState(): LiveData<ProfileState.MyProfile?> = myState

    override fun followEvents(): LiveData<Resource<FetchedUser>> = fetchResult

    override fun refresh() {
        forceFetch.value = true
    }

    /** Re-runs the fetch only when its last result was an error. */
    override fun reset() {
        if (fetchResult.value is Resource.Error) forceFetch.value = false
    }
}
