/*
 * Receives a fetched NftResponse and dispatches it to the store wrapped in an NftResponseUpdate.
 */
package app.cynolor

import com.welnenia.apiClient.models.NftResponse

class NftResponseHandler (
    val deps: NftDependencies,
) : (NftResponse) -> Unit {
    override fun invoke(nftResponse: NftResponse) {
        deps.store.dispatch(
            NftResponseUpdate(nftResponse)
        )
    }
}
