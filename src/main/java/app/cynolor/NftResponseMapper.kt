/*
 * Stores each nft response through a store dispatch, then returns the nft's uuid as an NftId, or
 * null.
 */
package app.cynolor

import app.state2.NftId
import com.welnenia.apiClient.models.NftResponse

internal class NftResponseMapper(
    private val repository: PostsDependencies,
) : (NftResponse) -> NftId? {

    override fun invoke(nftResponse: NftResponse): NftId? {
        repository.store.dispatch(NftResponseUpdate(nftResponse))
        return nftResponse.nft?.uuid?.let(::NftId)
    }
}
