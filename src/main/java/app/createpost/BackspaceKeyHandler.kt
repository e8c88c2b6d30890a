/*
 * Dispatches removal of the last tag when the delete key is released, and reports that event as
 * consumed.
 */
package app.createpost

import androidx.compose.ui.input.key.KeyEvent
import app.state2.Action
import app.state2.ActionDispatcher as Dispatcher

class BackspaceKeyHandler(
    private val tags: List<String>,
    private val events: Dispatcher<Action, Action>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Releasing the delete key (KEYCODE_DEL) removes the last tag
        val consumeEvent = event.nativeKeyEvent.action == 1 && event.nativeKeyEvent.keyCode == 67
        if(consumeEvent) {
            // When there are no tags nothing is dispatched, but the event is still consumed.
            tags.lastOrNull()?.let { events.dispatch(RemoveTagAction(it)) }
        }
        return consumeEvent
    }
}
