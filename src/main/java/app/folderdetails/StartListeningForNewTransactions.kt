/*
 * Polls for folder transactions newer than the stored ones and prepends each batch to the store.
 * After one initial wait it loops forever, one poll per refresh interval. It ends only by
 * cancellation or by an exception.
 */
package app.folderdetails

import androidx.paging.LoadType
import app.state2.NftApiLenses
import kotlinx.coroutines.delay
import com.welnenia.apiClient.models.FolderTransactionsResponse
import com.welnenia.ui.folderDetails.FolderDetailsViewModel

class StartListeningForNewTransactions(val viewModel: FolderDetailsViewModel) {
     suspend fun run() {
        delay(FolderDetailsViewModel.refreshIntervalMillis)

        while (true){
             // Comparing with true skips the poll when the value is false or null; the loop still
             // waits and checks again.
             if (viewModel.foregroundTracker.state.value == true){
               val nftApi = viewModel.nftApi
               val folderId = viewModel.folderId.asString
               // Time of the newest transaction already held in the state, if any
               val latestTime = NftApiLenses.folderTransactionsLens(folderId).get(viewModel.folderTransactionsMediator.appStateStore.state).getOrNull()?.firstOrNull()?.time
               // latestTime is null when nothing is stored for this folder or the list is empty,
               // and it is passed as after unchanged.
               val response = nftApi.listFolderTransactions(folderId, after = latestTime, limit = FolderDetailsViewModel.pageSize)
               // Any other response is ignored until the next interval.
               if (response is app.api.NetworkResponse.NetworkSuccess<*>) {
                   viewModel.folderTransactionsMediator.appStateStore.dispatch(
                        FolderTransactionsAction(folderId, (response.body as FolderTransactionsResponse).transactions, LoadType.PREPEND)
                   )
                   viewModel.folderTransactionsMediator.clearPagingSources()
               }
             }
          delay(FolderDetailsViewModel.refreshIntervalMillis)
        }
    }
}
