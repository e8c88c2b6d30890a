/*
 * Invoking this dispatches ClearSessionAction to the store, exactly as RefreshAction does.
 */
package app.injection

import app.state2.WelneniaStore
import app.state2.ClearSessionAction

internal class ReloadAction(private val stateHolder: WelneniaStore) : Function0<Unit> {
    override fun invoke() {
        stateHolder.dispatch(ClearSessionAction)
    }
}
