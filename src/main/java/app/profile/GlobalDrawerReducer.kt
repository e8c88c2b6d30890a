package app.profile

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.OpenScreenAction
import app.state2.Screen

class GlobalDrawerReducer(private val drawerType: Screen) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Opening the drawer on a screen is OpenScreenAction's work.
        return OpenScreenAction(drawerType).apply(state, reducer)
    }


}
