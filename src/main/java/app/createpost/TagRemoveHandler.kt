/*
 * Adapts tag removal into a plain function that takes the tag.
 */
package app.createpost

import app.state2.Action
import app.state2.ActionDispatcher as Dispatcher

class TagRemoveHandler(val dispatch: Dispatcher<Action, Action>) : Function1<String, Unit> {
    override fun invoke(tag: String) {
        // Each call dispatches a new removal action for the given tag.
        dispatch.dispatch(RemoveTagAction(tag))
    }
}
