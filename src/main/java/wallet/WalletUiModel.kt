/*
 * Holds the wallet's balance, account and item data as one value. Nullable fields may be absent,
 * and transactionUiModels defaults to an empty list.
 */
package wallet

import com.welnenia.apiClient.models.Balance

data class WalletUiModel(
    val balance: Balance?,
    val email: String?,
    val handle: String?,
    val ownedCreatedItems: List<GalleryItem.CreatedItem>,
    val availableOwnedSubTabItems: List<GalleryFilter>,
    val blockchainAddress: String?,

    val transactionUiModels: List<Any>? = listOf()
)
