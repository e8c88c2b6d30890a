/*
 * An action that runs the pre-req rules through PreReqLimitCheck, which puts a new empty rule at
 * the front of stateRulesList.
 */
package app.lazylist

import app.state2.Action
import app.state2.AppState
import app.injection.AppStateMiddleware as Memo

internal class PreReqLimitAction : Action {
    // Prepends an empty rule while fewer than 10 rules exist.
    object PreReqLimitCheck : (StatePreReqsRules) -> StatePreReqsRules {
        override fun invoke(preReqRules: StatePreReqsRules) =
            if (preReqRules.stateRulesList.size < 10) {
                preReqRules.copy(
                    stateRulesList = listOf(CynoLorUiModel(emptyList())) + preReqRules.stateRulesList
                )
            } else {
                preReqRules
            }
    }

    override fun apply(state: AppState, reducer: Memo): AppState =
        state.modifyPreReqsRules(PreReqLimitCheck)
}
