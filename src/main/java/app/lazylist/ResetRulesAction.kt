/*
 * Click handler that dispatches PreReqsLensUpdater, whose apply toggles the any-NFT flag, so
 * repeated clicks alternate it.
 */
package app.lazylist

import app.state2.Action
import app.state2.ActionDispatcher

class ResetRulesAction(
    private val dispatch: ActionDispatcher<Action, Action>,
) : () -> Unit {
    override operator fun invoke() {

        dispatch.dispatch(PreReqsLensUpdater())
    }
}
