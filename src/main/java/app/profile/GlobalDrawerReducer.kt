package app.profile

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.AppStateLens
import app.state2.AppStateSelector
import app.state2.Screen

class GlobalDrawerReducer(private val drawerType: Screen) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The two optics are combined, so OpenDrawerFunction gets only the primary navigation
        // focus rather than the whole state.
        return (AppStateLens.navigationOrDefaultLens +
                AppStateSelector.navigationPrimary).modify(state,
                OpenDrawerFunction(drawerType)
        )
    }


}
