/*
 * An action that stores its LocalTime into whichever nullable LocalTime slot of AppState the
 * supplied PSetter focuses on. It ignores the middleware argument.
 */
package app.gift.settings

import arrow.optics.PSetter
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

class DateUpdateAction(
    val localDate: org.threeten.bp.LocalTime,
    val updater: PSetter<AppState, AppState, org.threeten.bp.LocalTime?, org.threeten.bp.LocalTime?>
) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return updater.set(state, localDate)
    }
}
