/*
 * Calling it returns the NFT API's getNftPricing result for the fixed nftId.
 */
package app.cynolor

class UpdateNftPricingRunner(
    private val dependencies: PurchaseDependencies,
    private val nftId: String

) {
    suspend operator fun invoke(
    ) = dependencies.nftApi.getNftPricing(nftId)

}
