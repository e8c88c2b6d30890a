package com.welnenia.ui.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.LikeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.profile.FollowThunk
import app.profile.UnfollowThunk
import app.state2.WelneniaStore
import app.state2.EntityId
import app.state2.LikePost

class FeedItemViewModel(
    private val likesApi: LikeApi,
    private val appStateStore: WelneniaStore,
    private val feedItemStore: FollowThunk,
    private val feedItemPager: UnfollowThunk,
) : ViewModel() {

    /**
     * The store gets LikePost before the request is made, so the like shows at once. The store
     * update does not wait for the network call.
     */
    fun like(uuid: EntityId.PostId) {
        viewModelScope.launch(Dispatchers.IO) {
            appStateStore.dispatch(LikePost(uuid))
            likesApi.likePost(uuid.uuid)
        }
    }
}
