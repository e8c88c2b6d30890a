/*
 * Reducer action that puts a fetched transaction list into app state.
 */
package app.wallet.transactions

import app.injection.AppStateMiddleware
import com.welnenia.apiClient.models.TransactionPublic
import app.state2.Action
import app.state2.AppState
import app.state2.NftApiLenses

class SetTransactionsAction(val transactions: List<TransactionPublic>) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Sets the list through the lens, so the new list replaces the current value.
        return NftApiLenses.transactionsLens.set(state, transactions)
    }
}
