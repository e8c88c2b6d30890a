/*
 * Makes the resell network call with the NFT's id string, amount and description, and returns the
 * API's response unchanged.
 */
package app.resell.ui

import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.NFTResellRequest

class ResellRequestContinuation(
    val thunk: NftResellThunk,
    val input: NftResellThunk.Input,
): suspend () -> NetworkResponse<Unit, ApiError> {
    override suspend fun invoke(): NetworkResponse<Unit, ApiError> {
        // The amount is sent as priceInCents as it stands, with no conversion here.
        return thunk
            .nftApi
            .resellNft(
                nftUUID = input.nftId.asString,
                nftResell = NFTResellRequest(
                    priceInCents = input.amount,
                    description = input.description
                )
            )
    }
}
