/*
 * Action that adds a user ID to the draft gift receivers when it is absent and removes it when
 * present, returning a new AppState built through the drafts accessor.
 */
package app.gift

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.drafts

class ToggleUserReducer(private val userUUID: String) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // modify hands the current drafts to the lambda and puts its copy back into the state; for
        // example, with receivers a and b, toggling b leaves a, and toggling c gives a, b, c.
        return AppState.drafts
                .modify(state) { drafts ->
                    val list = drafts.giftSettings.receivers
                    // Toggles the user in the gift selection
                    drafts.copy(giftSettings = drafts.giftSettings.copy(receivers =
                    if (list.contains(userUUID))
                        list - userUUID
                    else
                        list + userUUID
                    ))
                }
    }
}
