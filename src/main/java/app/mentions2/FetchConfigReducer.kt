/*
 * Sets config-fetch urgency to NoNeed through a lens, unless it is currently Immediately.
 */
package app.mentions2

import app.state2.Action
import app.state2.AppState
import app.injection.AppStateMiddleware
import app.state2.ConfigFetchUrgencyGetter
import app.state2.ConfigFetchUrgencySetter
import arrow.optics.Lens
import app.domain.UrgencyLevel

class FetchConfigReducer : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // An Immediately level is returned untouched, so this action never lowers it; any other
        // level becomes NoNeed.
        return if (state.requestUpdate != UrgencyLevel.Immediately) {
            Lens(ConfigFetchUrgencyGetter, ConfigFetchUrgencySetter).set(
                state,
                UrgencyLevel.NoNeed
            )
        } else state
    }
}
