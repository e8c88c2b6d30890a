/*
 * A store action that removes one requirement from the draft's pre-reqs.
 */
package app.lazylist

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

/** Takes the item out of the first rule of the draft's pre-reqs, the one being edited. */
data class RemovePreReqItem(val preReqItem: PreReqItem) : Action {
    /**
     * Goes through modifyPreReqsRules, so without a draft edition or NFT settings the state comes
     * back unchanged.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        state.modifyPreReqsRules { rules -> rules.transformFirstState { it - preReqItem } }
}
