/*
 * Zero-argument action that, on each call, dispatches a navigation request to the prerequisites
 * editor in creation mode through the injected dispatcher.
 */
package app.gift.settings

import app.lazylist.PreReqsDestination
import app.state2.ActionDispatcher
import app.navigation.routes.Route
import app.state2.Action
import app.state2.NavigateTo

class EmitDefaultSettingAction(
    private val eventSink: ActionDispatcher<Action, Action>,
) : () -> Unit {
    override fun invoke() {
        eventSink.dispatch(
            NavigateTo(
                Route.CreateOrEditPreReqs(
                    PreReqsDestination.PreReqsForCreation,
                ),
            ),
        )
    }
}
