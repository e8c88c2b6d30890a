/*
 * A callback that dispatches navigation to the club members route, keyed by the summary's chat ID.
 */
package app.chat3

import app.navigation.routes.Route
import app.state2.Action
import app.state2.NavigateTo
import app.state2.ActionDispatcher

class DispatchActionLambda(
    private val controller: ActionDispatcher<Action, Action>,
    private val user: ChatSummary
) : () -> Unit {
    override fun invoke() {
        controller.dispatch(NavigateTo(Route.ClubMembers(user.chatId)))
    }
}
