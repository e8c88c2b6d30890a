/*
 * Each time it is invoked, dispatches navigation to the privacy route through the given
 * dispatcher.
 */
package app.lazylist

import app.navigation.routes.Route
import app.state2.Action
import app.state2.NavigateTo
import app.state2.ActionDispatcher

class ClickAction(
    private val dispatcher: ActionDispatcher<Action, Action>,
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(NavigateTo(Route.Privacy))
    }
}
