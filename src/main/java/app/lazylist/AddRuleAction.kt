/*
 * Click handler that dispatches PreReqLimitAction while the model holds fewer than 10 rules; at 10
 * or more it sets the limit dialog flag instead.
 */
package app.lazylist

import androidx.compose.runtime.MutableState
import app.state2.Action
import app.state2.ActionDispatcher

class AddRuleAction(
    private val state: PreReqsUiModel,
    private val dispatch: ActionDispatcher<Action, Action>,
    private val limitDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        if (
            state.preReqsRules.items.size < 10
        ) {
            dispatch.dispatch(PreReqLimitAction())
        } else limitDialogVisible.value = true
    }
}
