/*
 * Turns each received string into a RemoveTagAction with that string and dispatches it.
 */
package app.createpost

import app.state2.Action
import app.state2.ActionDispatcher as Dispatcher

class FieldChangeHandler(val dispatch: Dispatcher<Action, Action>) : Function1<String, Unit> {
    override fun invoke(fieldName: String) {
        dispatch.dispatch(RemoveTagAction(fieldName))
    }
}
