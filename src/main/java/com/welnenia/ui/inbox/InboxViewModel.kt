package com.welnenia.ui.inbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import livedata.StateFlowAdapter

import app.state2.WelneniaStore

import app.inbox.ChatListLoader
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
     * Exposed as given by the API; nothing here changes the count.
     */
    val unreadCount = storeAndUnreadApi.unreadCountLiveData

    /**
     * Each store emission maps to just the notifications part of the state.
     */
    val notifications = StateFlowAdapter.toLiveData(appStateStore).map { state ->
        state.appData.notifications
    }

    internal val mutableLoading = MutableLiveData(false)

    val loading: LiveData<Boolean>
        get() = mutableLoading

    fun readNotifications() {
        // Bound to viewModelScope, so clearing the view model cancels the collection and with it
        // the mark-as-read work; runs on the main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            // the returned flow only does its work while collected; emitted results are ignored
            notificationActions.markAllAsRead().collect { }
        }
    }

    /**
     * The community list shows only the chats whose row matches the query.
     */
    fun updateSeachInput(query: String) {
        voteRepository.querySource.value = query
    }
}
