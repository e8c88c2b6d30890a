/*
 * Base remote mediator that fetches pages from the network, stores them through the app store and
 * then makes the store-backed paging sources reload. Subclasses supply the key logic, the fetch
 * call, the action that writes a page into the state, and the source factory. Sources added to
 * pagingSources are invalidated after each successful fetch, so the UI rereads the store.
 */
package app.minis.pagination

import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import app.state2.Action
import app.state2.AppState
import app.state2.WelneniaStore
import app.ui.common.ProcessingException
import app.ui.common.errorMessageFor
import app.ui.common.reportError
import com.welnenia.apiClient.models.ApiError
import app.api.NetworkResponse

public abstract class AbstractRemoteMediator<ApiResponse, Key : PagingKey<*, *>, Value : Any>(
    internal val appStateStore: WelneniaStore
) : RemoteMediator<FetchAction, Value>() {

    internal val pagingSources = mutableListOf<PagingSource<FetchAction, Value>>()

    abstract fun keyFromState(state: AppState): Key?

    abstract fun initialKey(): Key

    abstract suspend fun fetchPage(key: Key): NetworkResponse<ApiResponse, ApiError>

    abstract fun buildResult(data: Any?, key: Key, loadType: LoadType): Action

    abstract fun createNewPagingSource(): PagingSource<FetchAction, Value>

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<FetchAction, Value>
    ): MediatorResult {
        // REFRESH always restarts from initialKey. APPEND continues from the key stored in the app
        // state, falls back to initialKey when none is stored, and stops without a request once
        // that key is marked ended.
        val currentKey = when (loadType) {
            LoadType.REFRESH -> initialKey()

            LoadType.PREPEND -> {
                // Prepends end at once, so only REFRESH and APPEND reach the fetch.
                return MediatorResult.Success(endOfPaginationReached = true)
            }

            LoadType.APPEND -> {
                val key = keyFromState(appStateStore.state)
                if (key?.isEndReached() == true) {
                    return MediatorResult.Success(endOfPaginationReached = true)
                }
                key ?: initialKey()
            }
        }

        val fetchResult: NetworkResponse<out ApiResponse?, out ApiError> = fetchPage(currentKey)
        fetchResult.reportError()

        // API errors and network failures alike become MediatorResult.Error with a
        // ProcessingException carrying the message for that response, and nothing is dispatched.
        return when (fetchResult) {
            is NetworkResponse.NetworkSuccess -> {
                val data = fetchResult.body
                val storeAction = buildResult(data, currentKey, loadType)
                // The dispatch must come before invalidation so that the new sources read a state
                // that already holds this page.
                appStateStore.dispatch(storeAction)

                invalidatePagingSources()
                MediatorResult.Success(endOfPaginationReached = currentKey.isEndReached())
            }

            is NetworkResponse.ApiErrorResponse -> MediatorResult.Error(
                throwable = ProcessingException(
                    errorMessage = fetchResult.errorMessageFor()
                )
            )

            is NetworkResponse.NetworkError,
            is NetworkResponse.NetworkException -> MediatorResult.Error(
                throwable = ProcessingException(
                    errorMessage = fetchResult.errorMessageFor()
                )
            )
        }
    }

    // Invalidates every source and drops the ones that became invalid
    internal fun invalidatePagingSources() {
        pagingSources.removeAll {
            it.invalidate()
            it.invalid
        }
    }

    override suspend fun initialize(): InitializeAction = InitializeAction.SKIP_INITIAL_REFRESH // avoids auto-refresh on load
}
