/*
 * Reducer action that merges a batch of folder transactions into the list reached through
 * folderTransactionsLens. A null batch leaves the state unchanged. If the lens holds nothing yet,
 * the batch becomes the list whatever the mode.
 */
package app.folderdetails

import arrow.core.Some
import arrow.core.None
import androidx.paging.LoadType
import app.injection.AppStateMiddleware
import kotlinx.collections.immutable.toPersistentList
import app.state2.Action
import app.state2.AppState
import app.state2.NftApiLenses
import com.welnenia.apiClient.models.FolderTransaction
import com.welnenia.ui.folderDetails.FolderDetailsViewModel
import kotlin.NoWhenBranchMatchedException

class FolderTransactionsAction(val folderId: String, val transactions: List<FolderTransaction>?, val mode: LoadType) : Action{
     override fun apply(state: AppState, reducer: AppStateMiddleware) = transactions?.let { transactions ->
          NftApiLenses.folderTransactionsLens(folderId)
                .modify(state){ maybePersistentList ->
                     Some( when (maybePersistentList) {
                          is None -> transactions.toPersistentList()
                          is Some -> when (mode.ordinal){
                               // Ordinal 0 is LoadType.REFRESH, so the stored list is dropped and
                               // replaced by the batch.
                               0 -> transactions.toPersistentList()
                               1 -> {
                                    // Ordinal 1 (PREPEND) inserts at index 0 and keeps batch
                                    // order: batch [c] onto [a, b] gives [c, a, b]. With a page
                                    // size of 20, a batch of 20 puts 21 entries in front, and the
                                    // last of them is the marker.
                                    val x = maybePersistentList.value.builder()
                                    // A full page may be followed by more entries, so a dummy entry marks the gap
                                    x.addAll(0, if (transactions.size == FolderDetailsViewModel.pageSize) transactions + FolderTransaction(null, null, null, null, null, true) else transactions)
                                    x.build()
                               }
                               2 -> {
                                    // Ordinal 2 (APPEND) adds after the existing entries: [a, b]
                                    // plus [c] gives [a, b, c].
                                    val x = maybePersistentList.value.builder()
                                    x.addAll(transactions)
                                    x.build()
                               }
                               else -> throw NoWhenBranchMatchedException()
                          }
                     })
                }
     } ?: state
}
