package app.gift.settings

import arrow.optics.PSetter
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

/**
 * Writes through whichever setter is supplied, so one action serves any date-time field.
 */
class DateTimeUpdateAction(
    val dateTime: pq.e_2,
    val updater: PSetter<AppState, AppState, pq.e_2?, pq.e_2?>
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return updater.set(state, dateTime)
    }
}
