package app.feed3

import app.state2.AppState
import app.state2.EntityId
import com.welnenia.apiClient.models.NiftyFamilyCountersPublic

/** The state with [counters] stored as the edition counters of the NFT family of [postId]. */
fun updateFamilyCounters(state: AppState, postId: EntityId.PostId, counters: NiftyFamilyCountersPublic): AppState =
    state.copy(appData = state.appData.copy(familyCounters = state.appData.familyCounters.put(postId, counters)))
