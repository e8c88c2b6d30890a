package app.lazylist

import app.state2.Action
import app.state2.AppState
import app.injection.AppStateMiddleware as Memo

data class AddPreReqItem(val preReqItem: PreReqItem) : Action {
    override fun apply(state: AppState, reducer: Memo): AppState {
        // Adds the item to the first rule of the draft's pre-reqs, the one being edited.
        return state.modifyPreReqsRules { preReqRules ->
                preReqRules.transformFirstState { it + preReqItem }
            }
    }
}
