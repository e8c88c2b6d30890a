/*
 * Fetches a folder's transactions from the NFT API in pages of 25 and dispatches them into the app
 * state store, where the paging sources read them. REFRESH fetches the newest page. APPEND asks
 * for entries before the time of the last stored transaction. PREPEND never fetches. After each
 * successful store dispatch, every registered paging source is invalidated, so the sources reload
 * from the updated state. The initial refresh is skipped, so no request is made until Paging asks
 * for a load.
 */
package app.folderdetails

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import app.api.NftApi
import app.api.NetworkResponse.NetworkSuccess
import app.minis.pagination.FetchAction as StorePageKey
import app.state2.WelneniaStore
import app.state2.AppState
import app.state2.NftApiLenses
import app.ui.common.ProcessingException
import app.ui.common.errorMessageFor
import app.ui.common.reportError
import com.welnenia.apiClient.models.FolderTransaction
import com.welnenia.apiClient.models.FolderTransactionsResponse

@OptIn(ExperimentalPagingApi::class)
internal class FolderTransactionsPagingMediator(
    private var folderId: String,
    private val api: NftApi,
    internal val appStateStore: WelneniaStore,
) : RemoteMediator<StorePageKey, FolderTransaction>() {

    internal val pagingSources = mutableListOf<PagingSource<StorePageKey, FolderTransaction>>()

    /**
     * The lens is built once from the folderId supplied at construction.
     */
    private val selector = NftApiLenses.folderTransactionsLens(folderId)

    override suspend fun load(loadType: LoadType, state: PagingState<StorePageKey, FolderTransaction>): MediatorResult {

        val response = when (loadType) {
            LoadType.REFRESH -> {
                api.listFolderTransactions(
                    folderId = folderId,
                    limit = 25,
                )
            }
            LoadType.PREPEND -> {
                return MediatorResult.Success(endOfPaginationReached = true)
            }
            LoadType.APPEND -> {
                // If no transactions are stored yet, the cursor is null and is passed through as
                // the before argument.
                val cursor = selectTransactions(appStateStore.state)?.lastOrNull()?.time

                api.listFolderTransactions(
                    folderId = folderId,
                    before = cursor,
                    limit = 25,
                )
            }
        }

        reportError(response)

        return if (response is NetworkSuccess) {
            storeTransactions(response, loadType)

            // Sources are invalidated only after the dispatch, so when they reload they read state
            // that already holds the new page.
            clearPagingSources()

            val fetchedItemsCount = response.body.transactions?.size ?: 0

            // A short page ends pagination. For example, 25 fetched items allow further appends,
            // while 24 items or a null list (counted as 0) stop them.
            MediatorResult.Success(endOfPaginationReached = fetchedItemsCount < 25)
        } else {
            MediatorResult.Error(
                ProcessingException(errorMessageFor(response))
            )
        }
    }

    override suspend fun initialize(): InitializeAction {
        return InitializeAction.SKIP_INITIAL_REFRESH
    }

    private fun storeTransactions(response: NetworkSuccess<FolderTransactionsResponse>, loadType: LoadType) {
        appStateStore.dispatch(
            FolderTransactionsAction(
                folderId = folderId,
                transactions = response.body.transactions,
                mode = loadType,
            )
        )
    }

    // Invalidates every tracked source and drops the ones that are now invalid
    internal fun clearPagingSources() {
        this.pagingSources.removeAll {
            it.invalidate()
            it.invalid
        }
    }

    /**
     * Returns null when the lens gives no value for this folder in the given state.
     */
    fun selectTransactions(state: AppState) = selector.get(state).getOrNull()


}
