package app.wallet.transactions

import com.welnenia.apiClient.models.TransactionListResponsePublic

/**
 * Suspends until the request completes; failures propagate to the caller uncaught.
 */
suspend fun FetchTransactionsThunk.fetchTransactions(): TransactionListResponsePublic {
    return api.listTransactions()
}
