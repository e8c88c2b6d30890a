/*
 * Concrete mediator for a cursor-paged feed held in the app state. cursorLens reads and writes the
 * stored cursor, and dataLens the stored items. uiMapper turns the state into list items, and
 * fetcher performs the request for a cursor. pager() wires this mediator to store-backed sources,
 * which Pager creates anew after each invalidation.
 */
package app.minis.pagination

import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import app.domain.PagedResult
import app.state2.Action
import app.state2.AppState
import app.state2.WelneniaStore
import app.collections.IdSet
import com.welnenia.apiClient.models.ApiError
import arrow.optics.PLens as Lens
import arrow.core.Option
import app.api.NetworkResponse

internal class FeedPagingSource<ApiItem : Any, ApiResponse : PagedResult<ApiItem>, UiItem: Any>(
    appStateStore: WelneniaStore,
    private val cursorLens: Lens<
            AppState,
            AppState,
            Option<PagingCursor>,
            Option<PagingCursor>
    >,
    private val dataLens: Lens<
            AppState,
            AppState,
            Option<IdSet<ApiItem>>,
            Option<IdSet<ApiItem>>
    >,
    private val uiMapper: (AppState) -> List<UiItem>,
    private val fetcher: suspend (PagingCursor) -> NetworkResponse<ApiResponse, ApiError>
) : AbstractRemoteMediator<ApiResponse, PagingCursor, UiItem>(appStateStore) {

    override fun createNewPagingSource(): PagingSource<FetchAction, UiItem> {
        val newPagingSource = createStoreSource(
            appStateStore = appStateStore,
            shouldScheduleFetching = { state -> cursorLens.get(state).orNull() == null },
            getData = { state -> uiMapper(state) }
        )
        // Registered so that invalidatePagingSources reaches it after the next successful fetch.
        pagingSources.add(newPagingSource)
        return newPagingSource
    }

    override suspend fun fetchPage(key: PagingCursor): NetworkResponse<ApiResponse, ApiError> {
        return fetcher(key)
    }

    /**
     * PREPEND never reaches this method because load returns before fetching, so loadTypeToIndex
     * does not throw here.
     */
    override fun buildResult(data: Any?, key: PagingCursor, loadType: LoadType): Action {
        // The body is cast to PagedResult. Refresh (2) replaces the stored items and append (1)
        // merges.
        return PopulateWithPaginatedMinisResponse(
            response = data as PagedResult<ApiItem>,
            timelineUpdateType = TU.of(loadType.loadTypeToIndex()),
            cursorLens = cursorLens,
            dataLens = dataLens
        )
    }

    override fun initialKey(): PagingCursor = PagingCursor(null, false)

    override fun keyFromState(state: AppState): PagingCursor? {
        // A None in the state maps to null, which makes an APPEND start from initialKey.
        return cursorLens.get(state).orNull()
    }

    internal fun pager() = Pager(
        config = PagingConfig(pageSize = 20),
        remoteMediator = this,
        pagingSourceFactory = ::createNewPagingSource
    )
}
