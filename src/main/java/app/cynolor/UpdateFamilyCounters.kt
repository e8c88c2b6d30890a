/*
 * An Action that updates the family counters of one post: apply passes the state, post id and
 * counters to updateFamilyCounters and returns its result, leaving the middleware argument unused.
 */
package app.cynolor

import app.feed3.updateFamilyCounters
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.EntityId
import com.welnenia.apiClient.models.NiftyFamilyCountersPublic

class UpdateFamilyCounters(
    val postId: EntityId.PostId,
    val countersPublic: NiftyFamilyCountersPublic,
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return updateFamilyCounters(state, postId, countersPublic)
    }
}
