/*
 * Sends each caption text change to the dispatcher as an UpdateCaption action, which is imported
 * here as EditUpdate.
 */
package app.createpost

import app.state2.Action
import app.state2.UpdateCaption as EditUpdate
import app.state2.ActionDispatcher as Dispatcher

class TextChangeHandler(val dispatch: Dispatcher<Action, Action>) : Function1<String, Unit> {
    override fun invoke(text: String) {
        dispatch.dispatch(EditUpdate(text))
    }
}
