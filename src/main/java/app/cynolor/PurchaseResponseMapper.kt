/*
 * Stateless function object wrapping toPurchaseResult, so the response mapping can be passed as a
 * value.
 */
package app.cynolor

import app.mappers.toPurchaseResult
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic

object PurchaseResponseMapper : (CheckNFTPurchaseResponsePublic) -> PurchaseResult {
    override fun invoke(response: CheckNFTPurchaseResponsePublic): PurchaseResult {
        return toPurchaseResult(response)
    }
}
