/*
 * Helpers for store-backed paging: a mapping from load type to number, and a factory for a paging
 * source that never calls the network itself. The source only reads the app store or signals that
 * a fetch is due.
 */
package app.minis.pagination

import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.state2.AppState
import app.state2.WelneniaStore

public fun LoadType.loadTypeToIndex(): Int {
    return when (this) {
        LoadType.REFRESH -> 2
        LoadType.PREPEND -> throw IllegalStateException()
        LoadType.APPEND -> 1
    }
}

public fun <T: Any> createStoreSource(
    appStateStore: WelneniaStore,
    shouldScheduleFetching: (AppState) -> Boolean,
    getData: (AppState) -> List<T>?
): PagingSource<FetchAction, T> {
    return object : PagingSource<FetchAction, T>() {

        override fun getRefreshKey(pagingState: PagingState<FetchAction, T>): FetchAction? {
            val state = appStateStore.state

            return when {
                shouldScheduleFetching(state) -> FetchAction.ScheduleFetching
                else -> FetchAction.GetFromStore
            }
        }

        override suspend fun load(params: LoadParams<FetchAction>): LoadResult<FetchAction, T> {
            val fetchAction = params.key
            val state = appStateStore.state

            // A null key, as on the first load, falls into the store branch, and a null list from
            // getData becomes an empty page.
            val items = when (fetchAction) {
                FetchAction.ScheduleFetching -> emptyList()
                else -> getData(state)
            }

            val nextKey = when (fetchAction) {
                // The store page always points on to ScheduleFetching. That key's empty page has
                // no next key, which ends this source's appends and hands further paging to the
                // remote mediator.
                FetchAction.ScheduleFetching -> null
                else -> FetchAction.ScheduleFetching
            }

            return LoadResult.Page(
                data = items ?: emptyList(),
                prevKey = null,
                nextKey = nextKey
            )
        }
    }
}
