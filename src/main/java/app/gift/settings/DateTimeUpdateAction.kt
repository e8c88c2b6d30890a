/*
 * An action that stores its LocalDate into whichever nullable LocalDate slot of AppState the
 * supplied PSetter focuses on. It ignores the middleware argument.
 */
package app.gift.settings

import arrow.optics.PSetter
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

class DateTimeUpdateAction(
    val dateTime: org.threeten.bp.LocalDate,
    val updater: PSetter<AppState, AppState, org.threeten.bp.LocalDate?, org.threeten.bp.LocalDate?>
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return updater.set(state, dateTime)
    }
}
