/*
 * Builds a paging source that reads folder transactions from the app state store through the
 * mediator's selector. It registers each new source with the mediator, so the next successful
 * network load invalidates it.
 */
package app.folderdetails

import app.state2.AppState
import app.minis.pagination.createStoreSource
import app.minis.pagination.FetchAction
import androidx.paging.PagingSource
import com.welnenia.apiClient.models.FolderTransaction

internal class CreateNewPagingSourceRef(private val mediator: FolderTransactionsPagingMediator) :
    Function0<PagingSource<FetchAction, FolderTransaction>> {

    override fun invoke(): PagingSource<FetchAction, FolderTransaction> {
        return createStoreSource(
            this.mediator.appStateStore,
            {
                it: AppState ->
                this.mediator.selectTransactions(it) == null
            },
            {
                this.mediator.selectTransactions(it)
            },
        ).also {
            // Without this registration, clearPagingSources could not invalidate the source after
            // new transactions are stored.
            this.mediator.pagingSources.add(it)
        }
    }
}
