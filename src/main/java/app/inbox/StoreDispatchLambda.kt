/*
 * A no-argument callback that dispatches an action opening a fresh new-message screen each time it
 * is invoked.
 */
package app.inbox

import app.state2.ActionDispatcher
import app.state2.Action
import app.state2.OpenScreenAction
import app.state2.Screen

class StoreDispatchLambda(private val dispatcher: ActionDispatcher<Action, Action>) : Function0<Unit> {
    override fun invoke() {
        dispatcher.dispatch(OpenScreenAction(Screen.NewMessage()))
    }
}
