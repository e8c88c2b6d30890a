/*
 * Removes every accepted tag equal to the given string from the module being edited in drafts,
 * through a lens over AppState. The rest of the state is returned unchanged.
 */
package app.createpost

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.acceptedTags
import app.state2.drafts as draftsState
import app.state2.moduleEditionState

class RemoveTagAction(val toRemove: String) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return AppState.draftsState.moduleEditionState.acceptedTags
            .modify(state) { tags ->
                tags.filterNot { it == toRemove }
            }
    }
}
