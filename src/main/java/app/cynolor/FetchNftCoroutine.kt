/*
 * Loads a single NFT by id through the dependencies' NFT API.
 */
package app.cynolor

class FetchNftCoroutine (
    val deps: NftDependencies,
    val nftId: String,
){
    suspend fun run() = deps
        .nftApi.getNft(nftId)
}
