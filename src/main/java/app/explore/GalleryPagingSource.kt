/*
 * Builds gallery tiles for the explore listing from the item ids in the AppState, laid out for
 * display. Like the feed source it never fetches itself: each source reads the store on load and
 * is added to the inherited pagingSources list.
 */
package app.explore

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.TimelineApi
import app.pager.ModulePost
import app.explore.ui.ListItemUiModel
import app.minis.pagination.FetchAction
import app.pager.PostScoreRule
import app.profile.NftCreationItems
import app.util.arrangeByLayout
import app.state2.WelneniaStore

class GalleryPagingSource(
    val discoverApi3: TimelineApi,
    val appStateStore9: WelneniaStore
) : ExplorePagingSource<ListItemUiModel<ModulePost>>(appStateStore9, discoverApi3) {

    
    override fun createNewPagingSource(): PagingSource<FetchAction, ListItemUiModel<ModulePost>> {
        return object : PagingSource<FetchAction, ListItemUiModel<ModulePost>>() {

            override fun getRefreshKey(state: PagingState<FetchAction, ListItemUiModel<ModulePost>>): FetchAction? {
                val state = appStateStore9.state.listings.exploreKeys
                // Refresh schedules fetching only while no explore key is stored; otherwise it
                // reads from the store.
                return if (state == null) FetchAction.ScheduleFetching else FetchAction.GetFromStore
            }

            override suspend fun load(params: LoadParams<FetchAction>): LoadResult<FetchAction, ListItemUiModel<ModulePost>> {

                // get the current action from the parameters
                val action = params.key

                // get the items from the store
                val state = appStateStore9.state
                val items = if (action == FetchAction.ScheduleFetching) {
                    emptyList()
                } else {
                    // Ids whose createGalleryIcon result is null are dropped; a null exploreItems
                    // list leaves items null, which becomes an empty list below.
                    state?.listings?.exploreItems?.mapNotNull {
                        NftCreationItems.createGalleryIcon(it, appStateStore9.state, PostScoreRule.PostRules.coverRule)
                    }
                }

                // Same key rule as the feed: a page read from the store points to
                // ScheduleFetching, whose page is empty and final.
                val loadedPostIds = if (action == FetchAction.ScheduleFetching) null else FetchAction.ScheduleFetching
                val gallery = arrangeByLayout(items ?: emptyList()) { it.layout }

                return LoadResult.Page(gallery, null, loadedPostIds)
            }
        }.also { pagingSources.add(it) }
    }

}
