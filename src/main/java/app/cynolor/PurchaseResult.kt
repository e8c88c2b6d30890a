/*
 * Closed set of purchase details: a creation timestamp, a blockchain certificate URL or a token
 * id.
 */
package app.cynolor

import app.domain.BlockchainUrl

sealed class PurchaseResult {

    data class CreationDate(val date: org.threeten.bp.OffsetDateTime) : PurchaseResult()

    data class BlockchainCertificate(val url: BlockchainUrl) : PurchaseResult()

    data class TokenId(val tokenId: String) : PurchaseResult()
}
