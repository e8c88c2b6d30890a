/*
 * Serves a hashtag's post ids from the app store to the paging library in two steps.
 * createNewPagingSource builds a fresh PagingSource and adds it to the inherited pagingSources
 * list. Its first load reads the ids cached in the store for the tag, and that page's next key is
 * ScheduleFetching. A load with ScheduleFetching returns an empty page with no next key, which
 * ends the paging.
 */
package app.hashtags.preview

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.TimelineApi
import app.hashtag.Hashtag
import app.hashtag.HashtagPagingSource
import app.minis.pagination.FetchAction
import app.state2.WelneniaStore as AppStore
import app.state2.EntityId

class HashtagPreviewDataSource constructor(
    hashtag: String,
    discoverApi: TimelineApi,
    appState: AppStore,
) : HashtagPagingSource<EntityId>(hashtag, discoverApi, appState) {
    override fun createNewPagingSource(): PagingSource<FetchAction, EntityId> {
        return object : PagingSource<FetchAction, EntityId>() {
            override fun getRefreshKey(state: PagingState<FetchAction, EntityId>): FetchAction {
                val tagData = store.state.appData.hashtags[Hashtag(hashtag)]
                // A tag with no stored key refreshes with ScheduleFetching. Otherwise the
                // refresh reads cached items.
                return if (tagData?.key == null) FetchAction.ScheduleFetching else FetchAction.GetFromStore
            }

            /**
             * Example: key GetFromStore with 5 stored ids gives a page of 5 and next key
             * ScheduleFetching. Loading that key gives an empty page and a null next key. A null
             * key also takes the store branch.
             */
            override suspend fun load(params: LoadParams<FetchAction>): LoadResult<FetchAction, EntityId> {
                val key = params.key
                val state = store.state
                val items = if (key == FetchAction.ScheduleFetching) {
                    emptyList()
                } else {
                    state.appData.hashtags[Hashtag(hashtag)]?.itemIds
                }
                val nextKey = if (key == FetchAction.ScheduleFetching) null else FetchAction.ScheduleFetching

                // A tag missing from the store yields an empty page. The null previous key means
                // there is no paging backward.
                return LoadResult.Page(items ?: emptyList(), null, nextKey)
            }
        }.also { pagingSources.add(it) }
    }
}
