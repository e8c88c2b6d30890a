package app.state2

import app.injection.AppStateMiddleware
import app.navigation.routes.Route

class ScreenReducer(private val screen: Route, private val replace: Boolean) : Action {
    override fun apply(
        state: AppState,
        reducer: AppStateMiddleware
    ): AppState = ScreenReducerHolder.updateScreen(state = state, screen = screen, replace = replace)

    companion object ScreenReducerHolder {
        fun updateScreen(
            state: AppState,
            screen: Route,
            replace: Boolean,
        ): AppState {
            // Logged in, the full-screen stack above the tabs (its host has the detail routes);
            // else the visible route stack (see updatePath). With replace, the stack becomes just
            // this screen; otherwise the screen is pushed on top, even if already present.
            val navigation = state.authorizedNavigation
            if (state.loggedAuthToken != null && navigation != null) {
                val path = navigation.fullScreenPath
                return state.copy(authorizedNavigation = navigation.copy(fullScreenPath = if (replace) listOf(screen) else path + screen))
            }
            return state.updatePath { navigationList ->
                if (replace) listOf(screen) else navigationList + screen
            }
        }
    }
}
