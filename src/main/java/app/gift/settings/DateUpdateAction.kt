package app.gift.settings

import arrow.optics.PSetter
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

/**
 * Writes through the supplied setter, so one action serves any date field in state.
 */
class DateUpdateAction(
    val localDate: pq.g,
    val updater: PSetter<AppState, AppState, pq.g?, pq.g?>
) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return updater.set(state, localDate)
    }
}
