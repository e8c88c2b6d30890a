/*
 * Feeds the explore item ids held in the AppState to the pager without fetching anything itself;
 * each source created is kept in the inherited pagingSources list.
 */
package app.explore

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.TimelineApi
import app.state2.EntityId
import app.minis.pagination.FetchAction
import app.state2.WelneniaStore

// Both paging sources fill up the AppState.
class FeedPagingSource(
    val discoverApi2: TimelineApi,
    val appStateStore8: WelneniaStore
): ExplorePagingSource<EntityId>(appStateStore8, discoverApi2) {

    override fun createNewPagingSource(): PagingSource<FetchAction, EntityId> {
        val x = object : PagingSource<FetchAction, EntityId>() {
            override fun getRefreshKey(s: PagingState<FetchAction, EntityId>): FetchAction? {
                val state = appStateStore8.state.listings.exploreKeys
                // With no explore key stored yet, the refresh asks for ScheduleFetching; otherwise
                // items are read from the store.
                return if (state == null) FetchAction.ScheduleFetching else FetchAction.GetFromStore
            }

            override suspend fun load(p: LoadParams<FetchAction>): LoadResult<FetchAction, EntityId> {

                // get the current action from the parameters
                val action = p.key

                // get the items from the store
                val state = appStateStore8.state
                val items = if (action == FetchAction.ScheduleFetching) {
                  emptyList()
                } else {
                    state?.listings?.exploreItems ?: emptyList()
                }

                // ScheduleFetching yields an empty page with no next key; any other key, even a
                // null initial one, yields the stored items with ScheduleFetching as next key, so
                // the following append ends the listing.
                val loadedPostIds = if (action == FetchAction.ScheduleFetching) null else FetchAction.ScheduleFetching
                return LoadResult.Page(items, null, loadedPostIds)
            }
        }
        pagingSources.add(x)
        return x
    }
}
