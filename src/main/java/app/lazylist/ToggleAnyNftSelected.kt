/*
 * Stateless function returning a copy with isAnyNftSelected flipped and all other fields
 * unchanged.
 */
package app.lazylist

object ToggleAnyNftSelected: (StatePreReqsRules) -> StatePreReqsRules {
    override fun invoke(preReqRules: StatePreReqsRules): StatePreReqsRules =
        preReqRules.copy(isAnyNftSelected = !preReqRules.isAnyNftSelected)
}
