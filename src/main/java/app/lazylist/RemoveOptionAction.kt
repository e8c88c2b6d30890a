/*
 * A store action that deletes one displayed pre-req option, mapping the screen's index back to the
 * stored requirement list through modifyPreReqsRules.
 */
package app.lazylist

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

/**
 * Removes the option at optionIndex of the rule at ruleIndex, counted as the screen lists them:
 * in the first rule "any of my NFT" comes first while it is selected, and removing it unselects it.
 */
class RemoveOptionAction(private val ruleIndex: Int, private val optionIndex: Int) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        state.modifyPreReqsRules { rules ->
            val anyShown = ruleIndex == 0 && rules.isAnyNftSelected && state.loggedUserId != null
            if (anyShown && optionIndex == 0) {
                rules.copy(isAnyNftSelected = false)
            } else {
                // Example: with any shown, optionIndex 2 removes requirement 1. An index past the
                // end matches nothing and leaves the rule as it is, and a ruleIndex that is not
                // present changes no rule.
                val itemIndex = if (anyShown) optionIndex - 1 else optionIndex
                rules.copy(stateRulesList = rules.stateRulesList.mapIndexed { index, rule ->
                    if (index == ruleIndex) rule.copy(requirements = rule.requirements.filterIndexed { i, _ -> i != itemIndex }) else rule
                })
            }
        }
}
