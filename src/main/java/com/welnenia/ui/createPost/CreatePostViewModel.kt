/*
 * Exposes the post draft held in the store as live data and feeds its caption into mention
 * completion. posts selects the module edition state from each store state and drops repeats, and
 * lottery narrows that to the caption with the same filtering. The observer registered in init
 * turns each caption change into a mention query until onCleared removes it. Several properties
 * are aliases that point to the same live data object.
 */
package com.welnenia.ui.createPost

import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.api.LotteryApi
import app.api.PostApi
import livedata.StateFlowAdapter
import app.mentions2.MentionCompletionState
import app.mentions.MentionCompletionViewModel
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.ModuleEditionState
import app.timeline.HomeFeedHolder
import app.pager.AssetsUploader

class CreatePostViewModel(
    val postsApi: PostApi,
    val lotteriesApi: LotteryApi,
    val store: WelneniaStore,
    mentionCompletionService: MentionCompletionState,
    val uploader: AssetsUploader,
    val homeFeedItemIdMediator: HomeFeedHolder,

    ) : ViewModel() {

    /**
     * Selectors used by the map steps below; PostsSelector reads the draft's module edition state
     * and LotterySelector reads its caption, with null passing through.
     */
    class PostsSelector : Function<AppState, ModuleEditionState?> {
        override fun apply(appState: AppState): ModuleEditionState? = appState.draftsState.moduleEditionState
    }
    class LotterySelector : Function<ModuleEditionState?, Any?> {
        override fun apply(moduleEditionState: ModuleEditionState?): Any? = moduleEditionState?.caption
    }

    val mentionCompletion = MentionCompletionViewModel(mentionCompletionService)
    /**
     * captionInput is the same object as mentionCompletion.
     */
    val captionInput = mentionCompletion
    val isFeatured = MutableLiveData<Boolean>()

    val postingData = MutableLiveData<Boolean>()
    val posting = postingData
    /**
     * posting and isPublishing both point to postingData, so setting any one of them sets all
     * three.
     */
    val isPublishing = postingData

    /**
     * distinctUntilChanged compares by equality, so a store update that leaves the draft equal
     * sends nothing downstream.
     */
    val posts: MediatorLiveData<ModuleEditionState?> = StateFlowAdapter.toLiveData(store).map { PostsSelector().apply(it) }.distinctUntilChanged() as MediatorLiveData<ModuleEditionState?>

    val postState = posts

    val lottery = posts.map { LotterySelector().apply(it) }.distinctUntilChanged() as MediatorLiveData<Any?>

    val isLoadingData = MutableLiveData(false)
    val loading = isLoadingData

    // The drafted caption, as the caption field edits it in the store, feeds the mention
    // completion that the field shows.
    private val observer = Observer<Any?> {
        // A null or non-String caption becomes an empty query.
        mentionCompletion.updateQuery(it as? String ?: "")
    }

    init {
        // The lottery mediator and its upstream sources compute only while observed, so this
        // observer keeps them active without a lifecycle owner.
        lottery.observeForever(observer)
    }

    override fun onCleared() {
        super.onCleared()
        // This removal pairs with observeForever in init; without it the chain would keep
        // observing the store after the ViewModel is cleared.
        lottery.removeObserver(observer)
    }

}
