package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.arch.core.util.Function
import app.core.Response.UserIdentifier
import app.gallery.IconRule.CoverRule
import app.inbox.SwitchObserver
import app.navigation.routes.ProfileIdentifier
import app.state2.WelneniaStore
import app.state2.UiProfilePublic
import app.stateflow.toLiveData
import app.ui.common.Resource

class TimelineViewModel(
  private val retry: ProfileIdentifier,
  private val repository: ProfileFetcher,
  private val store: WelneniaStore
) : ProfileStateHolder<ProfileState.OtherProfile?> {
  /**
   * Seeded with the constructor identifier so postData fetches as soon as it is first observed.
   */
  private val stateInput = MutableLiveData<ProfileIdentifier>(retry)

  private val postData =
    stateInput.switchMap {
      // Both identifier kinds build the same request from the raw value, with true as the second
      // argument.
      val request =
        when (it) {
          is ProfileIdentifier.ById ->
            ProfileFetcher.ProfileRequest(UserIdentifier(it.value), true)
          is ProfileIdentifier.ByHandle ->
            ProfileFetcher.ProfileRequest(UserIdentifier(it.value), true)
        }
      repository.fetchProfile(request).asLiveData()
    }
  /**
   * Starts at false, so refreshResult's first fetch passes false as the request flag.
   */
  private val forceFetch: MutableLiveData<Boolean> = MutableLiveData(false)
  private val refreshResult =
    forceFetch.switchMap {
      // Throws if no user is logged in when this source is observed or forceFetch changes; it
      // fetches the logged user, not the constructor identifier.
      val userId = store.state.loggedUserId!!
      repository.fetchProfile(ProfileFetcher.ProfileRequest(UserIdentifier(userId), it)).asLiveData()
    }

  private val result = MediatorLiveData<Resource<FetchedUser>>()

  init {
    // Both fetch sources feed result through one shared observer.
    val observer = SwitchObserver(result)
    result.addSource(postData, observer)
    result.addSource(refreshResult, observer)
  }

  private val detailState =
    store
      .toLiveData()
      .map {
        val userId = retry
        val profiles: Map<String, UiProfilePublic> = store.state.appData.profiles
        val user =
          when (userId) {
            is ProfileIdentifier.ById -> profiles[userId.value]
            is ProfileIdentifier.ByHandle ->
              profiles.values.firstOrNull { it.nano.handle == userId.value }
          }

        val me = it.loggedUser
        // Stays null until the viewed profile is in the store and a logged user exists.
        if (user == null || me == null) null
        else {
          val recentPostTransactionIds = user.recentPosts?.mapNotNull { post -> post.getGalleryIcon(it) }
          val displayTransactionIds =
            user.featuredContent?.mapNotNull { item -> item.createGalleryIcon(it, CoverRule) }
          // A null profile flag or NFT setting counts as false.
          val showCollected = (user.hasPublicCollectedNfts == true) && it.nftsState.enabled == true
          val showCreated = (user.hasPublicCreatedNfts == true) && it.nftsState.enabled == true
          val items = itemsForProfile(it, user.nano.id)
          val reposts = repostsForProfile(it, user.nano.id)
          ProfileState.OtherProfile(
            me,
            user,
            displayTransactionIds,
            recentPostTransactionIds,
            showCollected,
            showCreated,
            items,
            reposts,
            it.nftsState.enabled == true
          )
        }
      }

  private val titleFlag: LiveData<Boolean?> = Transformations.map(detailState, PostTitleMapper())

  override fun profileState(): LiveData<ProfileState.OtherProfile?> {
    return detailState
  }

  override fun followEvents(): LiveData<Resource<FetchedUser>> = result

  override fun isFollowing(): LiveData<Boolean?> = titleFlag

  /**
   * Setting stateInput to the same identifier still dispatches, and each fetch returns a new
   * LiveData, so switchMap refetches.
   */
  override fun refresh() {
    forceFetch.value = true
    stateInput.value = retry
  }

  /**
   * Only a source whose last value is an error is re-triggered; the refresh source is re-run with
   * false.
   */
  override fun reset() {
    if (refreshResult.value is Resource.Error) {
      forceFetch.value = false
    }

    if (postData.value is Resource.Error) {
      stateInput.value = retry
    }
  }

  class PostTitleMapper : Function<ProfileState.OtherProfile?, Boolean?> {
    /**
     * A null input compares null with null and yields true.
     */
    override fun apply(input: ProfileState.OtherProfile?) = input?.me?.id == input?.other?.nano?.id
  }
}
