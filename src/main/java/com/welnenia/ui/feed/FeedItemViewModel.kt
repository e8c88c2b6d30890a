/*
 * A view model that turns a feed item's user actions into store dispatches and API calls. Liking
 * dispatches LikePost to the store first and then calls the like API, so the store is updated
 * before the request is made. Unlike, follow, unfollow and unlist hand the view model itself to
 * coroutine functions that reach its fields. Every launch runs in viewModelScope, so it is
 * cancelled when the view model is cleared.
 */
package com.welnenia.ui.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.LikeApi
import app.api.NftApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.profile.FollowThunk
import app.profile.UnfollowThunk
import app.state2.WelneniaStore
import app.state2.EntityId
import app.state2.LikePost
import app.state2.NavigateTo
import app.navigation.routes.Route
import app.feed2.FollowCoroutine
import app.feed2.UnfollowCoroutine
import app.feed2.UnlikePostCoroutine
import app.feed2.UnlistNftCoroutine
import app.state2.NftId

class FeedItemViewModel(
    val likesApi: LikeApi,
    val appStateStore: WelneniaStore,
    val feedItemStore: FollowThunk,
    val feedItemPager: UnfollowThunk,
    val nftApi: NftApi,
) : ViewModel() {

    fun like(uuid: EntityId.PostId) {
        // Runs on the IO dispatcher. The other launches here use viewModelScope's default
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            // The store is updated before likePost is called, and nothing here reverts the
            // dispatch if the request fails.
            appStateStore.dispatch(LikePost(uuid))
            likesApi.likePost(uuid.uuid)
        }
    }

    fun unlike(uuid: EntityId.PostId) {
        viewModelScope.launch(Dispatchers.IO) { UnlikePostCoroutine(this@FeedItemViewModel, uuid) }
    }

    fun follow(userId: String) {
        viewModelScope.launch { FollowCoroutine(this@FeedItemViewModel, userId) }
    }

    fun unfollow(userId: String) {
        viewModelScope.launch { UnfollowCoroutine(this@FeedItemViewModel, userId) }
    }

    /** Takes the listing of the user's own edition down (the post menu's Unlist). */
    fun unlist(nftId: NftId) {
        viewModelScope.launch { UnlistNftCoroutine(this@FeedItemViewModel, nftId) }
    }

    fun openComments(postId: EntityId.PostId) {
        // Dispatched synchronously on the caller's thread. It carries the post's uuid string, not
        // the EntityId wrapper.
        appStateStore.dispatch(NavigateTo(Route.Comments(postId.uuid)))
    }
}
