/*
 * Reduces a fetched timeline page into the app state. apply first merges the page's content with
 * withContent, then rewrites the id list the route selects. Trending and Discover pass their list
 * through PostIdsFilter via a composed lens and then run updateKeys. Hashtag routes rebuild the
 * stored content through hashtagLens, replacing or extending it by updateType. The toOutputItems
 * extension turns items into post or board ids for the hashtag path.
 */
package app.state2

import com.welnenia.apiClient.models.Item
import com.welnenia.apiClient.models.Timeline
import app.hashtag.HashtagContent
import app.hashtag.HashtagKey
import app.injection.AppStateMiddleware
import arrow.core.None
import arrow.core.Some
import arrow.optics.Lens
import app.feed3.withContent
import app.hashtag.Hashtag
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * Stores [timeline] in the state and updates the item ids of the list that
 * [timelineUpdateSource] points at.
 */
data class PopulateWithTimeline(
    val timeline: Timeline,
    val timelineUpdateSource: ExploreRoute,
    val updateType: ToOutputItemsUpdateType,
    val updateKeys: AppState.() -> AppState
) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // withContent runs for every route, so ExploreHome, which changes no ids or keys, still
        // stores the page's content.
        var newState = state.withContent(timeline)
        when (timelineUpdateSource) {
            ExploreRoute.ExploreHome -> {
                // No changes needed to keys
            }
            is ExploreRoute.ExploreTrending -> {
                // Composes AppState.listings with Listings.homeItemIds so one modify rebuilds both
                // copies; this route writes into homeItemIds.
                val lens = Lens(
                    get = { appState: AppState -> appState.listings },
                    set = { appState: AppState, value: Listings -> appState.copy(listings = value) }
                ) compose Lens(
                    get = { listings: Listings -> listings.homeItemIds },
                    set = { listings: Listings, value: List<EntityId> -> listings.copy(homeItemIds = value) }
                )
                // PostIdsFilter, built from this action, maps the old id list to the new one;
                // updateKeys then runs on the already-updated state.
                newState = lens.modify(newState, PostIdsFilter(this)).updateKeys()
            }
            is ExploreRoute.Discover -> {
                // Same composition as the trending case, but it targets exploreItems.
                val lens = Lens(
                    get = { appState: AppState -> appState.listings },
                    set = { appState: AppState, value: Listings -> appState.copy(listings = value) }
                ) compose Lens(
                    get = { listings: Listings -> listings.exploreItems },
                    set = { listings: Listings, value: List<EntityId> -> listings.copy(exploreItems = value) }
                )
                newState = lens.modify(newState, PostIdsFilter(this)).updateKeys()
            }
            is ExploreRoute.Hashtags -> {
                // This branch does not run updateKeys; the paging key goes into the HashtagKey it
                // builds.
                newState =
                    hashtagLens(timelineUpdateSource.hashtag).modify(newState) { optionHashtagContent ->
                        val timelineUpdateSource = timelineUpdateSource as ExploreRoute.Hashtags
                        // With no stored content, or on UpdateNextPage, the content is replaced by
                        // a fresh page with a null totalCount; only PrependMostRecent keeps
                        // earlier ids and the total.
                        val result = when (optionHashtagContent) {
                            is None -> buildTimelineResult(
                                this@PopulateWithTimeline,
                                timelineUpdateSource
                            )
                            is Some -> {
                                val hashtagContent = optionHashtagContent.value
                                when (updateType) {
                                    ToOutputItemsUpdateType.UpdateNextPage -> buildTimelineResult(
                                        this@PopulateWithTimeline,
                                        timelineUpdateSource
                                    )
                                    // Null lists count as empty: stored [P1, P2] plus a page of
                                    // [P3] gives [P1, P2, P3]; a page with null items keeps [P1,
                                    // P2] and sets reachedTheEnd.
                                    ToOutputItemsUpdateType.PrependMostRecent -> {
                                        // Existing ids first, then the ids of the new timeline page
                                        HashtagContent(
                                            itemIds = (hashtagContent.itemIds ?: persistentListOf())
                                                .addAll(timeline.toOutputItems() ?: emptyList<EntityId>()),
                                            key = HashtagKey(
                                                hashtag = timelineUpdateSource.hashtag,
                                                reachedTheEnd = timeline.items.isNullOrEmpty(),
                                                apiKey = timelineUpdateSource.nextPage
                                            ),
                                            totalCount = hashtagContent.totalCount
                                        )
                                    }
                                }
                            }
                        }
                        // Always wraps in Some, so this modify never removes the hashtag entry.
                        Some(result)
                    }
            }
        }
        return newState
    }

    /**
     * Converts the timeline's [Item] objects to [EntityId] objects.
     */
    fun Timeline.toOutputItems(): List<EntityId>? {
        // Returns null, not an empty list, when the timeline has no item list.
        return items?.map { item ->
            val post = item.post
            val board = item.board
            // A post wins when an item carries both; an item with neither throws
            // IllegalStateException and aborts the reduction. Example: [post A, board B] gives
            // [PostId(A), BoardId(B)].
            when {
                post != null -> EntityId.PostId(post.uuid)
                board != null -> EntityId.BoardId(board.uuid)
                else -> throw IllegalStateException()
            }
        }
    }

    companion object {
        /**
         * Builds a [HashtagContent] object for a hashtag timeline, given an input
         * [timelineUpdateSource], without a total count.
         * @param timelineUpdateSource ExploreRoute.Hashtags object.
         */
        private fun buildTimelineResult(
            scope: PopulateWithTimeline,
            timelineUpdateSource: ExploreRoute.Hashtags
        ): HashtagContent {
            // with(scope) brings the member extension toOutputItems into reach, since it is
            // declared on the action.
            val itemIds = with(scope) { scope.timeline.toOutputItems() }
            // reachedTheEnd is true for a page with null or zero items; apiKey comes from the
            // route's nextPage, not from the timeline.
            return HashtagContent(
                itemIds = itemIds?.toPersistentList(),
                key = HashtagKey(
                    hashtag = timelineUpdateSource.hashtag,
                    reachedTheEnd = scope.timeline.items.isNullOrEmpty(),
                    apiKey = timelineUpdateSource.nextPage
                ),
                totalCount = null
            )
        }
    }
}

/**
 * The stored content of one hashtag; None while nothing is stored, and setting None removes it.
 */
fun hashtagLens(hashtag: Hashtag) = Lens(
    get = { state: AppState -> arrow.core.Option.fromNullable(state.appData.hashtags[hashtag]) },
    set = { state: AppState, content: arrow.core.Option<HashtagContent> ->
        val hashtags = state.appData.hashtags
        state.copy(appData = state.appData.copy(hashtags = content.fold({ hashtags.remove(hashtag) }, { hashtags.put(hashtag, it) })))
    }
)
