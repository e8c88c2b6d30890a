/*
 * Builds paging sources for a hashtag's discover feed that first serve posts cached in the store
 * and then hand off to a fetch step. Each new source is appended to the inherited pagingSources
 * list. The refresh key is GetFromStore when the hashtag's cache entry has a key, and
 * ScheduleFetching otherwise. A load with any key other than ScheduleFetching, including a null
 * initial key, maps cached entity ids to gallery items and sets ScheduleFetching as the next key.
 * A ScheduleFetching load returns an empty page with no next key, so paging ends there.
 */
package app.discover

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.TimelineApi
import app.explore.ui.ListItemUiModel
import app.hashtag.Hashtag
import app.hashtag.HashtagPagingSource
import app.minis.pagination.FetchAction
import app.pager.PostScoreRule
import app.pager.ModulePost
import app.profile.NftCreationItems
import app.state2.WelneniaStore as AppStateStore
import app.state2.EntityId
import app.util.arrangeByLayout

class DiscoverPagingFetcher(hashtag : String, discoverApi: TimelineApi, appStateStore: AppStateStore) :
    HashtagPagingSource<ListItemUiModel<ModulePost>>(hashtag, discoverApi, appStateStore) {
    override fun createNewPagingSource(): PagingSource<FetchAction, ListItemUiModel<ModulePost>> {
        val pagingSource = object : PagingSource<FetchAction, ListItemUiModel<ModulePost>>() {

            override fun getRefreshKey(state: PagingState<FetchAction, ListItemUiModel<ModulePost>>): FetchAction? {
                val hashtagCache =
                    store.state.appData.hashtags[Hashtag(hashtag)]
                return if (hashtagCache?.key != null) {
                    FetchAction.GetFromStore
                } else {
                    FetchAction.ScheduleFetching
                }
            }

            override suspend fun load(params: LoadParams<FetchAction>): LoadResult<FetchAction, ListItemUiModel<ModulePost>> {
                val fetchAction = params.key
                // A missing cache entry or missing itemIds leaves callResult null, and ids for
                // which createGalleryIcon returns null are dropped by mapNotNull.
                val callResult = if (fetchAction == FetchAction.ScheduleFetching) {
                    null
                } else {
                    //get the items from the cache
                    store.state.appData.hashtags[Hashtag(hashtag)]
                        ?.itemIds
                        ?.mapNotNull { proto: EntityId ->
                            NftCreationItems.createGalleryIcon(
                                proto = proto,
                                state = store.state,
                                clickAction = PostScoreRule.PostRules.zeroRule
                            )
                        }
                }


                val callNextKey = if (fetchAction == FetchAction.ScheduleFetching) {
                    null
                } else {
                    //items served from the store are followed by a fetch from the server
                    FetchAction.ScheduleFetching
                }

                // A null result becomes an empty list before it is passed to arrangeByLayout,
                // which gets each item's layout.
                return LoadResult.Page(
                    data = callResult.orEmpty().let{
                        arrangeByLayout(it){ it.layout }
                    },
                    prevKey = null,
                    nextKey = callNextKey
                )
            }
        }
        pagingSources += pagingSource
        return pagingSource

    }
}
