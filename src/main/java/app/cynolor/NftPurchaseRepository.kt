/*
 * Keeps an NftApi and defines Input, which pairs an NFT id with the request body used to prepare
 * that NFT's purchase.
 */
package app.cynolor

import app.api.NftApi
import app.state2.WelneniaStore
import app.state2.NftId
import com.welnenia.apiClient.apis.NFTPreparePurchaseRequestBody

class NftPurchaseRepository(val nftApi: NftApi, appStateStore: WelneniaStore) {
    data class Input(
        val nftId: NftId,
        val requestBody: NFTPreparePurchaseRequestBody,
    )
}
