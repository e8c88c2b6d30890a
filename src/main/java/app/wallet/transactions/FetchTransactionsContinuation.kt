/*
 * Asks the thunk's profile API for the transaction list and returns the raw network response.
 */
package app.wallet.transactions

import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.TransactionListResponsePublic

suspend fun FetchTransactionsThunk.fetchTransactions(): NetworkResponse<TransactionListResponsePublic, ApiError> {
    return api.listTransactions()
}
