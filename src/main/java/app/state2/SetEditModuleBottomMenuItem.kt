/*
 * An action that sets, or clears with null, the edit module's bottom menu item, reached through
 * the supplied Optional. If that Optional finds no edit module state, the app state comes back
 * unchanged.
 */
package app.state2

import app.injection.AppStateMiddleware
import arrow.optics.Optional

data class SetEditModuleBottomMenuItem(
    val editModuleBottomMenuItem: EditModuleBottomMenuItem?,
    val lens: Optional<AppState, EditModuleState>,
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState = (
        lens compose EditModuleState.editModuleBottomMenuItem
    ).set(state, editModuleBottomMenuItem)
}
