/*
 * Wraps a tapped tag in a HashtagListing route and dispatches NavigateTo with it through the held
 * dispatcher.
 */
package app.feed2

import app.state2.Action
import app.state2.ActionDispatcher
import app.state2.NavigateTo
import app.navigation.routes.Route

class TagClickLambda(private val dispatcher: ActionDispatcher<Action, Action>) : Function1<String, Unit> {
    override fun invoke(clickedTag: String) {
        dispatcher.dispatch(NavigateTo(Route.HashtagListing(clickedTag)))
    }

}
