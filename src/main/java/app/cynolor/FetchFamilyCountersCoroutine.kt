/*
 * Fetches NFT family counters from the API for a post's uuid.
 */
package app.cynolor

import app.state2.EntityId

class FetchFamilyCountersCoroutine(
    val deps: CynoLorDependencies,
    val command: EntityId.PostId,
) {
    suspend fun run() = deps.nftApi.getNftFamilyCounters(command.uuid)
}
