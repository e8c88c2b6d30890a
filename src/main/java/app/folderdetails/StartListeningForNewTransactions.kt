package app.folderdetails

import app.state2.NftApiLenses
import com.welnenia.apiClient.models.FolderTransactionsResponse
import com.welnenia.ui.folderDetails.FolderDetailsViewModel

/**
 * Loops without end, polling for folder transactions newer than those already held.
 */
class StartListeningForNewTransactions(val viewModel: FolderDetailsViewModel) {
     suspend fun run() {
        a9.b_2.Q0()
        a9.b_2.L(FolderDetailsViewModel.refreshIntervalMillis)

        while (true){
             // Polls only when the tracker value is exactly true; false or null skips this pass.
             if (viewModel.foregroundTracker.state.value == true){
               val nftApi = viewModel.nftApi
               val folderId = viewModel.folderId
               // Time of the newest transaction already held in the state, if any
               val latestTime = NftApiLenses.folderTransactionsLens(viewModel.folderId).get(viewModel.appStore.state)?.orNull()?.firstOrNull()?.time
               // The first held entry counts as newest because new pages are prepended. With none
               // held, since is null.
               val response = nftApi.listFolderTransactions(folderId, since = latestTime, limit = FolderDetailsViewModel.pageSize)
               // Any other response kind is ignored and the loop carries on.
               if (response is app.api.NetworkResponse.NetworkSuccess<*>) {
                   viewModel.appStore.dispatch(
                        FolderTransactionsAction(viewModel.folderId, (response.body as FolderTransactionsResponse).transactions, v4.w_2.PREPEND)
                   )
                   // Runs after the dispatch, so the mediator sees the prepended entries.
                   viewModel.folderTransactionsMediator.invalidate()
               }
             }
          a9.b_2.Q0()
          a9.b_2.L(FolderDetailsViewModel.refreshIntervalMillis)
        }
    }
}
