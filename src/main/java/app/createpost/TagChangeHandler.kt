/*
 * Sends each tag input string to the dispatcher as a TagUpdateAction.
 */
package app.createpost

import app.state2.Action
import app.state2.ActionDispatcher as Dispatcher

class TagChangeHandler(val dispatch: Dispatcher<Action, Action>) : Function1<String, Unit> {
    override fun invoke(tag: String) {
        dispatch.dispatch(TagUpdateAction(tag))
    }
}
