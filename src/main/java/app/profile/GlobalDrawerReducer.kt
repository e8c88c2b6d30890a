package app.profile

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.GlobalDrawerState
import app.state2.Screen
import app.state2.globalDrawer

class GlobalDrawerReducer(private val drawerType: Screen) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Opens the logged-in navigation's drawer on drawerType; without a logged-in navigation
        // the state stays as it is.
        return AppState.globalDrawer.set(state, GlobalDrawerState(true, drawerType))
    }

}
