package app.ui.schedule

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.drafts

class ToggleUserUuidInList(private val userUUID: String) : Action {
    /**
     * The drafts lens is total, so the schedule list is always reached and the toggle always
     * applies.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // An id already present is removed, and an absent one is added. Applying twice restores
        // the id's membership.
        return AppState.drafts.modify(state) { drafts ->
            val list = drafts.scheduleSettings.earlyAccess
            drafts.copy(scheduleSettings = drafts.scheduleSettings.copy(earlyAccess =
            if (list.contains(userUUID)) {
                list - userUUID
            } else {
                list + userUUID
            }
            ))
        }
    }
}
