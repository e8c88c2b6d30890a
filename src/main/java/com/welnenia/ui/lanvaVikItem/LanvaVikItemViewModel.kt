/*
 * Prepares what a post preview screen needs, chosen by the context type and post id read from the
 * saved state. For Feed and DiscoverPreview it finds the post among its profile's recent or
 * featured posts. That lookup gives the feed items and start index once at construction, and runs
 * again on each timer or store emission through currentIndex. For Listings it builds a pager over
 * the explore feed and takes the start index from the listings state. For Profile it sets up UI
 * sources that go through postSource when the store does not yet hold the post.
 */
package com.welnenia.ui.lanvaVikItem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.EntityId
import app.ui.common.FetchPostThunk
import app.lanvavik.PreviewDataContextType
import app.ui.common.Resource
import app.ui.common.combineTimerState
import app.ui.common.createTimer
import org.threeten.bp.OffsetDateTime as DateTime
import app.explore.FeedPagingSourceFactory
import app.explore.MediatorPair
import app.feed2.FeedItem
import app.feed2.toFeedItem
import app.feed2.toFeedItems
import javax.inject.Provider
import app.minis.pagination.FetchAction
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.lanvavik.PostFeedItemMapper
import app.lanvavik.PreviewDataImpl
import app.lanvavik.PreviewData
import app.lanvavik.PreviewUiSources
import app.lanvavik.ViewModelStateMapper
import livedata.StateFlowAdapter

class LanvaVikItemViewModel(
    val store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    val discoverPagerProvider: Provider<MediatorPair>,
    val previewSource: FetchPostThunk,
) : ViewModel() {

    /**
     * Both saved-state keys are required: if "previewContext" or "postId" is missing, the `!!`
     * throws and the view model cannot be built.
     */
    val previewContextType = PreviewDataContextType.of(savedStateHandle.get<String>("previewContext")!!)
    val postId = savedStateHandle.get<String>("postId")!!
    /**
     * Set once in init from the Feed or DiscoverPreview snapshot, and null in the other contexts;
     * it is an empty list (with start -1) when the post, its profile or its place in the list
     * cannot be found.
     */
    val feedItems: List<FeedItem>?
    val initialIndex: Int?
    val discoverPager: Pager<FetchAction, EntityId>?
    val uiSources: PreviewUiSources?
    var postSource: MutableLiveData<EntityId.PostId>? = null
    /**
     * Null for Profile and Listings, which rely on uiSources and discoverPager instead.
     */
    val currentIndex: LiveData<PreviewData<FeedItem>>?

    fun computePosition(state: AppState, now: DateTime): PreviewData<FeedItem> {
        // Each missing link (the post, its profile, or the post within recentPosts) gives an empty
        // list with start -1; for recentPosts [a, b, c] and postId b, indexOfFirst gives 1.
        val profileId = state.appData.posts[EntityId.PostId(postId)]?.profileUuid
            ?: return PreviewDataImpl(emptyList(), -1)
        val recentPosts = state.appData.profiles[profileId]?.recentPosts
            ?: return PreviewDataImpl(emptyList(), -1)
        val position = recentPosts.indexOfFirst { it.uuid == postId }
            .takeIf { it >= 0 } ?: return PreviewDataImpl(emptyList(), -1)
        val feedItems = recentPosts.toFeedItems(state, now)
        return PreviewDataImpl(feedItems, position)
    }

    /**
     * Same lookup as computePosition but over featured content with only PostId entries kept, so
     * the index counts posts only: for [x, p1, p2], where x is not a PostId, and postId p2, the
     * position is 1, not 2.
     */
    fun computeDiscoverPosition(state: AppState, now: DateTime): PreviewData<FeedItem> {
        val profileId = state.appData.posts[EntityId.PostId(postId)]?.profileUuid
            ?: return PreviewDataImpl(emptyList(), -1)
        val featuredPosts = state.appData.profiles[profileId]?.featuredContent
            ?.filterIsInstance<EntityId.PostId>()
            ?: return PreviewDataImpl(emptyList(), -1)
        val position = featuredPosts.indexOfFirst { it.uuid == postId }
            .takeIf { it >= 0 } ?: return PreviewDataImpl(emptyList(), -1)
        val feedItems = featuredPosts.toFeedItems(state, now)
        return PreviewDataImpl(feedItems, position)
    }

    init {
        // Snapshot taken once from the current store state; the other context types leave data
        // null.
        val data = when (previewContextType) {
            PreviewDataContextType.DiscoverPreview -> computeDiscoverPosition(store.state, DateTime.now())
            PreviewDataContextType.Feed -> computePosition(store.state, DateTime.now())
            else -> null
        }
        discoverPager = when (previewContextType) {
            PreviewDataContextType.Listings -> {
                val source = discoverPagerProvider.get()
                // Pages of 25 with no initial key; the same feedMediator serves as the remote
                // mediator and also backs the paging source factory.
                Pager(
                    config = PagingConfig(25),
                    initialKey = null,
                    remoteMediator = source.feedMediator,
                    pagingSourceFactory = FeedPagingSourceFactory(source.feedMediator),
                )
            }
            else -> null
        }
        // This `when` has no else, so it names each context type; Profile gets no start index.
        initialIndex = when (previewContextType) {
            PreviewDataContextType.Feed -> data?.startingPosition
            // Comes from the explore items and is -1 when the post is not among them.
            PreviewDataContextType.Listings -> store.state.listings.exploreItems.indexOfFirst { it.uuid == postId }
            PreviewDataContextType.DiscoverPreview -> data?.startingPosition
            PreviewDataContextType.Profile -> null
        }
        feedItems = data?.posts
        uiSources = when (previewContextType) {
            PreviewDataContextType.Profile -> {
                val state = store.state
                val postEntityId = EntityId.PostId(postId)
                // existingPost only decides the branch below, while fallbackPost is built in both
                // branches and keeps mapping the post from the store on each timer tick or store
                // change.
                val existingPost = toFeedItem(postEntityId, state, DateTime.now())
                val fallbackPost = combineTimerState(
                    timer = createTimer(200L),
                    appState = StateFlowAdapter.asLiveData(store),
                    combine = PostFeedItemMapper(postEntityId),
                )
                if (existingPost == null) {
                    // The post is not in the state yet, so it is fetched first.
                    MutableLiveData(postEntityId).also { postSource = it }.switchMap(
                        ViewModelStateMapper(this),
                    ).let { PreviewUiSources(result = it, baseFeedItem = fallbackPost) }
                } else {
                    // The post is already in the state, so the result starts as Fetched and the
                    // screen does not wait on a request.
                    PreviewUiSources(
                        result = MutableLiveData(Resource.Fetched(Unit)),
                        baseFeedItem = fallbackPost,
                    )
                }
            }
            else -> null
        }
        currentIndex = when (previewContextType) {
            // Recomputes the position with the timer's time and the latest state, so the list
            // follows store changes made after the construction-time snapshot.
            PreviewDataContextType.Feed ->
                combineTimerState(
                    timer = createTimer(200L),
                    appState = StateFlowAdapter.asLiveData(store),
                    combine = { time: DateTime, state: AppState -> computePosition(state, time) },
                )
            PreviewDataContextType.DiscoverPreview ->
                combineTimerState(
                    timer = createTimer(200L),
                    appState = StateFlowAdapter.asLiveData(store),
                    combine = { time: DateTime, state: AppState -> computeDiscoverPosition(state, time) },
                )
            PreviewDataContextType.Profile -> null
            PreviewDataContextType.Listings -> null
        }
    }
}
