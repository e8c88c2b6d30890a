/*
 * An action that sets the enabled Boolean reached through the form, pricing and options optics
 * path of AppState. Nothing else in the state is touched.
 */
package app.gift.settings

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import state.enabled
import state.form
import state.options
import state.pricing

class EnabledFlagAction(val flag: Boolean) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val enabled = AppState.form.pricing.options.enabled
        return enabled.set(state, flag)
    }
}
