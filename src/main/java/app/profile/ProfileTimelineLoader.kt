/*
 * Loads another user's profile for its view model, and keeps a display state built from the store.
 * Two fetch sources feed one mediator: postData fetches the identifier given at construction, and
 * refreshResult fetches the logged user. refresh re-triggers both sources, and reset re-triggers
 * only the ones that failed. detailState rebuilds ProfileState.OtherProfile on every store
 * emission by finding the viewed profile in the store, so the screen shows it only once it is
 * stored. The follow flag is derived from that state. The fetches and the mapping run only while
 * the LiveData they feed has active observers.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.arch.core.util.Function
import app.inbox.SwitchObserver
import app.pager.PostScoreRule
import app.navigation.routes.ProfileIdentifier
import app.state2.WelneniaStore
import app.state2.UiProfilePublic
import arrow.core.Either
import livedata.asLiveData as toLiveData
import app.ui.common.Resource

/**
 * The retry parameter is the viewed profile's identifier, and it is used both for fetching and for
 * the store lookup.
 */
class ProfileTimelineLoader(
  private val retry: ProfileIdentifier,
  private val repository: ProfileFetcher,
  private val store: WelneniaStore
) : ProfileViewModelDelegate<ProfileState.OtherProfile?> {
  /**
   * Seeded with the constructor identifier so postData fetches as soon as it is first observed.
   */
  private val stateInput = MutableLiveData<ProfileIdentifier>(retry)

  private val postData =
    stateInput.switchMap {
      // An id is looked up as an id, a handle as a handle; both are always fetched again.
      val request =
        when (it) {
          is ProfileIdentifier.ById ->
            ProfileFetcher.Request(Either.Left(it.value), true)
          else ->
            ProfileFetcher.Request(Either.Right(it.stringValue), true)
        }
      repository.fetchProfile(request).asLiveData()
    }
  /**
   * Starts at false, so refreshResult's first fetch passes false as the request flag.
   */
  private val forceFetch: MutableLiveData<Boolean> = MutableLiveData(false)
  private val refreshResult =
    forceFetch.switchMap {
      // Emits nothing if no user is logged in when this source is observed or forceFetch changes;
      // it fetches the logged user, not the constructor identifier.
      val userId = store.state.loggedUserId ?: return@switchMap MutableLiveData<Resource<FetchedUser>>()
      repository.fetchProfile(ProfileFetcher.Request(Either.Left(userId), it)).asLiveData()
    }

  /**
   * Carries the outcomes of both fetches; followEvents exposes it.
   */
  private val result = MediatorLiveData<Resource<FetchedUser>>()

  /**
   * Mediator sources are observed only while result itself has active observers, so no fetch
   * starts before followEvents is observed.
   */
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
        // The viewed profile is always the constructor identifier. An id is used as a map key; a
        // handle is matched by scanning the stored profiles for the first equal handle.
        val userId = retry
        val profiles: Map<String, UiProfilePublic> = store.state.appData.profiles
        val user =
          when (userId) {
            is ProfileIdentifier.ById -> profiles[userId.value]
            else ->
              profiles.values.firstOrNull { it.nano.handle == userId.stringValue }
          }

        val me = it.loggedUser
        // Stays null until the viewed profile is in the store and a logged user exists.
        if (user == null || me == null) null
        else {
          // Recent posts that are not in the store are dropped from the tiles rather than shown
          // empty.
          val recentPostTransactionIds = user.recentPosts?.mapNotNull { post -> post.getGalleryIcon(it) }
          val displayTransactionIds =
            user.featuredContent?.mapNotNull { item -> item.createGalleryIcon(it, PostScoreRule.PostRules.coverRule) }
          // A null profile flag or NFT setting counts as false.
          val showCollected = (user.hasPublicCollectedNfts == true) && it.nftsState.enabled == true
          val showCreated = (user.hasPublicCreatedNfts == true) && it.nftsState.enabled == true
          // Created items come from the author index and the reposts from the owner index, both
          // keyed by the profile's uuid.
          val items = itemsForProfile(it, user.nano.uuid)
          val reposts = repostsForProfile(it, user.nano.uuid)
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

  /**
   * Recomputed whenever detailState emits.
   */
  private val titleFlag: LiveData<Boolean?> = detailState.map(PostTitleMapper()::apply)

  override fun profileState(): LiveData<ProfileState.OtherProfile?> {
    return detailState
  }

  override fun followEvents(): LiveData<Resource<FetchedUser>> = result

  /**
   * Null until the profile state exists, then true or false from my followees list.
   */
  override fun isFollowing(): LiveData<Boolean?> = titleFlag

  /**
   * Setting stateInput to the same identifier still dispatches, and each fetch returns a new
   * LiveData, so switchMap refetches.
   */
  override fun refresh() {
    // Setting forceFetch first makes the logged-user fetch run with true; the identifier fetch
    // always asks to fetch again anyway.
    forceFetch.value = true
    stateInput.value = retry
  }

  /**
   * Only a source whose last value is an error is re-triggered; the refresh source is re-run with
   * false.
   */
  override fun reset() {
    // When neither source's last value is an error, reset does nothing.
    if (refreshResult.value is Resource.Error) {
      forceFetch.value = false
    }

    if (postData.value is Resource.Error) {
      stateInput.value = retry
    }
  }

  class PostTitleMapper : Function<ProfileState.OtherProfile?, Boolean?> {
    /**
     * Whether me follows other; null until the profile state exists.
     */
    override fun apply(input: ProfileState.OtherProfile?) = input?.me?.followees?.any { it.uuid == input.other.nano.uuid }
  }
}
