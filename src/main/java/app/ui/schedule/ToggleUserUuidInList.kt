package app.ui.schedule

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.StateLens
import app.state2.StateLens2
import app.state2.StateSelector
import app.state2.StateUpdater
import arrow.optics.Lens

class ToggleUserUuidInList(private val userUUID: String) : Action {
    /**
     * Every step is a total Lens, so the schedule list is always reached and the toggle always
     * applies.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val lens =
            Lens(get = StateLens2.appStateDraftsLens, set = StateUpdater.setAppDataF) compose
                    Lens(get = StateSelector.selectDraftsSchedule, set = StateLens.draftsStateVersionLens) compose
                    Lens(get = StateLens2.scheduleStateLens, set = StateUpdater.setScheduleList)

        // An id already present is removed, and an absent one is added. Applying twice restores
        // the id's membership.
        return lens.modify(state) { list ->
            if (list.contains(userUUID)) {
                list - userUUID
            } else {
                list + userUUID
            }
        }
    }
}
