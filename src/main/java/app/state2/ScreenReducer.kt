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
            // The full-screen route stack, whose host has the detail routes. With replace, the stack
            // becomes just this screen; otherwise the screen is pushed on top, even if already present.
            return AppState.authorizedNavigation.modify(state) { navigation ->
                navigation.copy(fullScreenPath = if (replace) listOf(screen) else navigation.fullScreenPath + screen)
            }
        }
    }
}
