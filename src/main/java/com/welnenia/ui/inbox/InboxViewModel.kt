/*
 * Backs the inbox screen. It exposes the store's state and notifications, the chat list and the
 * unread count, and it turns actions on notifications into coroutines on the main dispatcher. Gift
 * accept and decline, follow and unfollow each hand this ViewModel to a helper or collector from
 * app.inbox. That is why its dependencies are internal. All of this work runs in viewModelScope
 * and is cancelled with it.
 */
package com.welnenia.ui.inbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import livedata.StateFlowAdapter

import app.state2.WelneniaStore

import app.inbox.ChatListLoader
import app.inbox.FollowClickedCollector
import app.inbox.RejectGiftCollector
import app.inbox.RejectSecondaryGiftCollector
import app.inbox.UnfollowClickedCollector
import app.inbox.acceptSecondaryMarketGift
import app.state2.BaseNotification
import app.state2.PostTarget
import app.state2.ReceivedSecondaryMarketGift
import app.inbox.FollowRequestsThunk
import app.inbox.InboxLoader
import app.inbox.MarkNotificationsSeenThunk

import app.profile.FollowThunk
import app.profile.UnfollowThunk

import gift.AcceptGiftContext
import gift.AcceptGiftThunk
import gift.RejectGiftContext
import gift.RejectSecondaryMarketGiftContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InboxViewModel(
    internal val appStateStore: WelneniaStore,
    internal val notificationRepository: InboxLoader,
    internal val voteRepository: ChatListLoader,
    internal val feedRepository: FollowThunk,
    internal val profileRepository: UnfollowThunk,
    private val notificationActions: MarkNotificationsSeenThunk,
    storeAndUnreadApi: FollowRequestsThunk,
    internal val sessionStore: AcceptGiftThunk,
    internal val inboxPagerFactory: AcceptGiftContext,
    internal val settingsStore: RejectGiftContext,
    internal val analytics: RejectSecondaryMarketGiftContext,
) : ViewModel() {

    /**
     * The whole app state, which the inbox screen follows.
     */
    val state = appStateStore.states

    /**
     * The community tab: the chat list and its call state.
     */
    val community: ChatListLoader
        get() = voteRepository

    /**
     * The count is read once from the follow-requests thunk at construction. The thunk itself is
     * not kept as a property.
     */
    val unreadCount = storeAndUnreadApi.unreadCountLiveData

    /**
     * The notifications list is re-derived from the store state on every emission.
     */
    val notifications = StateFlowAdapter.toLiveData(appStateStore).map { state ->
        state.appData.notifications
    }

    internal val mutableLoading = MutableLiveData(false)

    val loading: LiveData<Boolean>
        get() = mutableLoading

    fun readNotifications() {
        viewModelScope.launch(Dispatchers.Main) {
            // the returned flow only does its work while collected; emitted results are ignored
            notificationActions.markAllAsRead().collect { }
        }
    }

    /**
     * A secondary-market gift is accepted through its NFT, any other gift through its post.
     */
    fun acceptGift(gift: BaseNotification) {
        viewModelScope.launch(Dispatchers.Main) {
            // The secondary-market case is checked first. A notification that matches both types
            // goes down the NFT path, and one that matches neither does nothing.
            when (gift) {
                is ReceivedSecondaryMarketGift -> acceptSecondaryMarketGift(this@InboxViewModel, gift.toGift())
                is PostTarget -> app.inbox.acceptGift(this@InboxViewModel, gift.postId)
                else -> Unit
            }
        }
    }

    fun declineGift(gift: BaseNotification) {
        viewModelScope.launch(Dispatchers.Main) {
            // Same order as in acceptGift. collect() runs the reject collector to its end inside
            // this coroutine.
            when (gift) {
                is ReceivedSecondaryMarketGift -> RejectSecondaryGiftCollector(this@InboxViewModel, gift.toGift()).collect()
                is PostTarget -> RejectGiftCollector(this@InboxViewModel, gift.postId).collect()
                else -> Unit
            }
        }
    }

    fun followUser(userId: String) {
        // Every click starts its own coroutine, and earlier ones are not cancelled.
        viewModelScope.launch(Dispatchers.Main) { FollowClickedCollector(this@InboxViewModel, userId).collect() }
    }

    fun unfollowUser(userId: String) {
        viewModelScope.launch(Dispatchers.Main) { UnfollowClickedCollector(this@InboxViewModel, userId).collect() }
    }

    /**
     * The community list shows only the chats whose row matches the query.
     */
    fun updateSeachInput(query: String) {
        // Only stores the query. The chat loader does the filtering from querySource.
        voteRepository.querySource.value = query
    }
}
