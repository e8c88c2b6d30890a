package app.resell.ui

import com.welnenia.apiClient.models.NFTResellRequest

class ResellRequestContinuation(
    val thunk: NftResellThunk,
    val input: NftResellThunk.Input,
): suspend () -> Unit {
    /**
     * This makes only the server request; local state is changed separately by
     * ResellDispatchAction.
     */
    override suspend fun invoke() {
        thunk
            .nftApi
            .resellNft(
                id = input.nftId.value,
                body = NFTResellRequest(
                    currentPrice = input.amount,
                    description = input.description
                )
            )
    }
}
