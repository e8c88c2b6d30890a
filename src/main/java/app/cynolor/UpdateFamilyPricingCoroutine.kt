/*
 * Requests family pricing from the NFT API using the post id's uuid.
 */
package app.cynolor

import app.state2.EntityId

class UpdateFamilyPricingCoroutine(
    val deps: FamilyPricingDependencies,
    val command: EntityId.PostId,
) {
    suspend fun run() = deps.nftApi.getFamilyPricing(command.uuid)
}
