/*
 * Dispatches UpdateFamilyCounters for its fixed post id with each counters value it receives, then
 * returns that same value unchanged so it can sit in a mapping chain.
 */
package app.cynolor

import app.state2.EntityId
import com.welnenia.apiClient.models.NiftyFamilyCountersPublic

internal class FamilyCountersHandler(
    private val dependencies: CynoLorDependencies,
    private val wildcardUuid: EntityId.PostId
) : Function1<NiftyFamilyCountersPublic, NiftyFamilyCountersPublic> {
    override fun invoke(nfcp: NiftyFamilyCountersPublic): NiftyFamilyCountersPublic {
        dependencies.store.dispatch(UpdateFamilyCounters(wildcardUuid, nfcp))
        return nfcp
    }

}
