/*
 * Turns a transaction-list response into one combined store dispatch.
 */
package app.wallet.transactions

import com.welnenia.apiClient.models.TransactionListResponsePublic
import app.state2.ActionSequence
import app.feed3.SupplementsAction

class FetchTransactionsResponseHandler(val thunk: FetchTransactionsThunk) : (TransactionListResponsePublic) -> Unit {
    override fun invoke(response: TransactionListResponsePublic) {
        // Null fields are dropped, so a response with neither field dispatches an empty sequence.
        // Supplements come before transactions in the sequence.
        thunk.store.dispatch(ActionSequence(listOfNotNull(
            response.supplements?.let(::SupplementsAction),
            response.transactions?.let { SetTransactionsAction(it) }
        )))
    }
}
