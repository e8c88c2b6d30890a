/*
 * An action that sets the selected Boolean reached through the form, pricing and options optics
 * path of AppState. Nothing else in the state is touched.
 */
package app.gift.settings

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import state.form
import state.options
import state.pricing
import state.selected

class SelectedFlagAction(val flag: Boolean) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val selected = AppState.form.pricing.options.selected
        return selected.set(state, flag)
    }
}
