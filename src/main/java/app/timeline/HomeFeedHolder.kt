/*
 * Feeds home-timeline item ids from the app store to the paging library and, as a remote mediator,
 * fetches timeline pages from the API. Each paging source serves the stored ids as one page, then
 * an empty page that ends paging. Network results become a PopulateWithTimeline action whose
 * updateKeys function advances the stored paging keys.
 */
package app.timeline

import app.api.HomeTimelineApi
import app.minis.pagination.AbstractRemoteMediator
import app.minis.pagination.FetchAction
import app.minis.pagination.loadTypeToIndex
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.EntityId
import app.state2.ExploreRoute
import app.state2.PopulateWithTimeline
import app.state2.ToOutputItemsUpdateType
import app.state2.Action
import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.Timeline
import androidx.paging.LoadType
import androidx.paging.PagingSource

class HomeFeedHolder(
  private val timelineApi: HomeTimelineApi,
  appStateStore: WelneniaStore,
) : AbstractRemoteMediator<Timeline, PagingState, EntityId>(appStateStore) {

  override fun createNewPagingSource(): PagingSource<FetchAction, EntityId> {
    val fetcher: PagingSource<FetchAction, EntityId> =
      object : PagingSource<FetchAction, EntityId>() {
        override suspend fun load(
          params: PagingSource.LoadParams<FetchAction>,
        ): PagingSource.LoadResult<FetchAction, EntityId> {
          val fetchAction: FetchAction? = params.key
          val appState: AppState? = appStateStore.state
          // A null or GetFromStore key yields the stored homeItemIds, or an empty list if there
          // are none. A ScheduleFetching key yields an empty page.
          val items =
            when {
              fetchAction === FetchAction.ScheduleFetching ->
                { emptyList<EntityId>() }
              appState !== null -> { appState.listings?.homeItemIds }
              else -> { null }
            }
          // Only a non-ScheduleFetching load points onward, to ScheduleFetching; that load returns
          // a null next key, so paging stops after two pages.
          val nextAction =
            when {
              fetchAction === FetchAction.ScheduleFetching -> null
              else -> FetchAction.ScheduleFetching
            }
          return PagingSource.LoadResult.Page(items ?: emptyList(), null, nextAction)
        }

        // With no stored homeKeys, refresh begins at the empty ScheduleFetching page; otherwise it
        // reloads from the store.
        override fun getRefreshKey(state: androidx.paging.PagingState<FetchAction, EntityId>): FetchAction {
          return when (appStateStore.state.listings.homeKeys) {
            null -> FetchAction.ScheduleFetching
            else -> FetchAction.GetFromStore
          }
        }
      }
    // Every new source is kept in the inherited pagingSources collection.
    pagingSources.add(fetcher)
    return fetcher
  }

  override suspend fun fetchPage(key: PagingState): NetworkResponse<Timeline, ApiError> {
    // StartKey and EndKey both send an empty cursor.
    return timelineApi.getHomeTimeline(cursor = key.currentKey.key ?: "")
  }

  /**
   * Called after a post is published: the sources re-read the home ids from the store.
   */
  fun reset() = invalidatePagingSources()

  override fun keyFromState(state: AppState): PagingState? {
    return state.listings.homeKeys
  }

  override fun initialKey(): PagingState {
    return PagingState(
      currentKey = PageKey.StartKey(),
      pages = emptyList<PageKey>(),
    )
  }

  override fun buildResult(
    resultData: Any?,
    currentState: PagingState,
    action: LoadType,
  ): Action {
    // resultData must be a Timeline; any other value throws ClassCastException.
    val timeline: Timeline = resultData as Timeline
    // updateKeys later replaces the store's homeKeys with the key parsed from this timeline's
    // cursor.
    return PopulateWithTimeline(
      timeline = timeline,
      timelineUpdateSource = ExploreRoute.ExploreTrending,
      updateType = ToOutputItemsUpdateType.of(action.loadTypeToIndex()),
      updateKeys = NextPageLambda(currentState, timeline)
    )
  }
}
